/*
 * Checks with Robolectric that SQLiteAssistant's queries on the bundled database return the
 * expected rows, compared as space-joined essay IDs. One test reads essays, runs keyword searches,
 * reads the stored search results, then inserts a SearchResults row with raw SQL. It expects a
 * second helper to see that row, so later counts depend on the insert.
 */
package com.quadevio.ieltswriting2;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each query of SQLiteAssistant on the bundled database "ielts". */
@RunWith(RobolectricTestRunner.class)
public class SQLiteAssistantTest {

    /**
     * Drains the cursor from its current position; rows 2, 3, 4 give "2 3 4" and no rows give "".
     */
    private static String ids(Cursor c) {
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            s.append(c.getInt(c.getColumnIndex("EssID"))).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void queriesReturnTheRightRowsOfTheBundledDatabase() {
        SQLiteAssistant db = new SQLiteAssistant(RuntimeEnvironment.getApplication());
        // openDB comes before every query here.
        db.openDB();

        assertEquals("1 2 3 4 5", ids(db.getAllEssays()));
        assertEquals(5, db.getEssayCount());
        // Both ends count: 2 to 4 yields three essays.
        assertEquals("2 3 4", ids(db.getEssaysInRange(2, 4)));

        Cursor essay = db.getEssayByID(3);
        // A cursor starts before its first row, so getString needs this move.
        essay.moveToFirst();
        assertEquals(1, essay.getCount());
        assertEquals("Children and Technology", essay.getString(essay.getColumnIndex("EssSub")));

        // Searched in the answers: "obesity" stands in essay 3's body alone, in no question.
        assertEquals("3", ids(db.getEssayByKeywords("obesity")));
        assertEquals("", ids(db.getEssayByKeywords("no such words")));

        // Three stored results are expected, essays 2, 4 and 5, and the range 2 to 3 expects the
        // last two.
        assertEquals(3, db.getNoOfSearchResults());
        assertEquals("2 4 5", ids(db.getAllResults()));
        assertEquals("4 5", ids(db.getAllSearchResults(2, 3)));

        // This row raises the count to 4, and only it falls in the range 4 to 9.
        db.execSQLStatement("INSERT INTO SearchResults VALUES(4, 1)");
        assertEquals(4, db.getNoOfSearchResults());
        assertEquals("1", ids(db.getAllSearchResults(4, 9)));

        // The next helper, as on the next start, keeps what was stored.
        SQLiteAssistant next = new SQLiteAssistant(RuntimeEnvironment.getApplication());
        // A fresh helper still counting 4 shows the row was stored, not kept in one instance.
        next.openDB();
        assertEquals(4, next.getNoOfSearchResults());
    }
}
