/*
 * Gives the app a prebuilt SQLite database. When no file exists yet, the constructor copies the
 * bundled asset into the app's database folder, and the helper then opens that file instead of
 * building a schema in onCreate. openDB must be called before any query or statement method, since
 * they all use the handle it sets. The queries read the Essays and SearchResults tables and return
 * cursors, while the two count methods close theirs.
 */
package com.quadevio.ieltswriting2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteAssistant extends SQLiteOpenHelper {

    private static final String DB_NAME = "ielts";
    private static final int DB_VERSION_NUMBER = 1;
    private SQLiteDatabase sqliteDBInstance = null;

    private static final String ESSAYS_TABLE_NAME = "Essays";
    private static final String RESULTS_TABLE_NAME = "SearchResults";

    /**
     * Static, so every instance shares it, and each constructor overwrites it with the same folder
     * path.
     */
    private static String destPath = "";

    public SQLiteAssistant(Context context) {
        super(context, DB_NAME, null, DB_VERSION_NUMBER);

        try {
            // The folder that the helper opens DB_NAME from, so the copy lands where it is read.
            destPath = context.getDatabasePath(DB_NAME).getParent();
            if (!checkDataBase())
            {
                // Opening once creates an empty database file and its folder, giving the copy
                // below a directory to write into; closing releases the file before it is
                // overwritten.
                SQLiteDatabase dbRead = getReadableDatabase();
                dbRead.close();

                // Replace the database file with the copy bundled in assets
                InputStream isCopy = context.getAssets().open(DB_NAME);
                FileOutputStream osPasteInDB = new FileOutputStream(destPath + "/" + DB_NAME);
                CopyDB(isCopy, osPasteInDB);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns no more bytes (-1 at end of stream), then
     * closes both streams, so callers must not use them afterwards.
     */
    public void CopyDB(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        //Close the streams
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    private boolean checkDataBase() {
        File f1 = new File(destPath + "/" + DB_NAME);
        return f1.exists();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only logs; with the copied file in place the tables already exist.
        Log.i("onCreate", "Creating the database...");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDB() throws SQLException {
        Log.i("openDB", "Checking sqliteDBInstance...");

        // Opens the database once and reuses the handle on later calls.
        if( sqliteDBInstance == null ) {
            Log.i("openDB", "Creating sqliteDBInstance...");
            sqliteDBInstance = getWritableDatabase();
        }
    }

    public void closeDB(){
        if(sqliteDBInstance != null && sqliteDBInstance.isOpen() )
        {
            sqliteDBInstance.close();
        }
    }

    public void execSQLStatement( String statement ) {
        sqliteDBInstance.execSQL(statement);
    }

    /**
     * BETWEEN is inclusive: pFirst 1 and pLast 10 give rows with EssID 1 through 10 in ascending
     * order, and a pFirst greater than pLast gives no rows.
     */
    public Cursor getEssaysInRange( int pFirst, int pLast){
        String query = "SELECT * "+
                "FROM "+ ESSAYS_TABLE_NAME +
                " WHERE  EssID BETWEEN  " + Integer.toString(pFirst) + " AND "+ Integer.toString(pLast) +
                " ORDER BY EssID  " ;

        return sqliteDBInstance.rawQuery(query, null);

    }

    public Cursor getAllEssays(){
        String query =  "SELECT * "  +
                        "FROM "    + ESSAYS_TABLE_NAME +
                        " ORDER BY EssID  " ;

        return sqliteDBInstance.rawQuery(query, null);

    }

    /**
     * Keeps only essays that appear in SearchResults, filtered by an inclusive RowID range; with
     * no ORDER BY, row order is left to SQLite.
     */
    public Cursor getAllSearchResults( int pFirst, int pLast){
        String query = "SELECT e.* FROM "    + ESSAYS_TABLE_NAME  +
                " e INNER JOIN "+ RESULTS_TABLE_NAME +
                " r ON e.EssID = r.EssID" +
                " WHERE  RowID BETWEEN " + Integer.toString(pFirst) + " AND "+ Integer.toString(pLast);

        Log.d("essay",query);

        return sqliteDBInstance.rawQuery(query, null);
    }

    /**
     * Counts by fetching every row and reading the cursor size, then closes the cursor.
     */
    public int getNoOfSearchResults( ) {
        String query =  "SELECT * "  + "FROM "    + RESULTS_TABLE_NAME ;
        Cursor cr = sqliteDBInstance.rawQuery(query, null);
        Log.d("essay","SELECT * FROM SearchResults");
        int count = cr.getCount();
        cr.close();
        return count;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getAllResults( ) {
        String query =  "SELECT * "  + "FROM "    + RESULTS_TABLE_NAME ;
        Cursor cr = sqliteDBInstance.rawQuery(query, null);
        Log.d("essay","SELECT * FROM SearchResults");
        return cr;

    }

    /**
     * Yields an empty cursor when no essay has this id.
     */
    public Cursor getEssayByID(int ID){
        String query = "SELECT * "   +  "FROM "    + ESSAYS_TABLE_NAME  +
                " WHERE  EssID = " + ID;


        return sqliteDBInstance.rawQuery(query, null);
    }

    public Cursor getEssayByKeywords(String pKeyword){

        String query = "SELECT * "   +
                "FROM "    + ESSAYS_TABLE_NAME  +
                " WHERE  EssBody LIKE ?" ;

        Log.d("essay",query);
        // The keyword is bound as a parameter and wrapped in % so it matches anywhere in EssBody;
        // a % or _ inside it still acts as a wildcard, and SQLite's LIKE ignores case for ASCII
        // letters.
        return sqliteDBInstance.rawQuery(query, new String[] { "%" + pKeyword + "%" });

    }

    public int getEssayCount() {
        Cursor cr = sqliteDBInstance.rawQuery("SELECT * FROM " + ESSAYS_TABLE_NAME, null);
        int count = cr.getCount();
        cr.close();
        return count;
    }

}
