/*
 * Drives the whole app under Robolectric, starting from its launch intent. startApp lets the
 * splash's delay pass and builds MainActivity from the intent the splash started. Each test then
 * works through the menu, the essay list, the ad step and the essay page. It checks views,
 * fragments, stored preferences and started intents. Fragment commits and rewarded-video callbacks
 * wait on the main looper, so helpers call idle or executePendingTransactions where the next step
 * needs them done. Where a test idles decides whether it sees a page before or after its video has
 * loaded.
 */
package com.quadevio.ieltswriting2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's jobs, each run from the launcher as a person would. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The application context, shared by the launch-intent lookup, the database helpers and the
     * preference reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock; posted ad
        // callbacks and committed fragment transactions run here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher's part: the splash, its 2 s timer, then MainActivity from the splash's intent. */
    private void startApp() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Moves the clock by the splash's delay so its delayed start of the next activity fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // MainActivity is built from the exact intent the splash started, so it receives whatever
        // the splash put in it.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
    }

    private Fragment page(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View shown() {
        // The page currently in content_frame; after a replace it is found only once the
        // transaction has run.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private ListView essayList() {
        return (ListView) main.findViewById(R.id.list);
    }

    private static String html(View root, int webViewId) {
        // Returns the markup the page last passed to loadDataWithBaseURL on that WebView.
        return shadowOf((WebView) root.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
    }

    private SQLiteAssistant db() {
        // A fresh helper on each call, opened on the same stored database the app reads.
        SQLiteAssistant db = new SQLiteAssistant(context);
        db.openDB();
        return db;
    }

    private Cursor essay(int id) {
        Cursor c = db().getEssayByID(id);
        c.moveToFirst();
        return c;
    }

    private void tapRow(int position) {
        ListView list = essayList();
        // Clicks a freshly built view of the row through the ListView, so the list's item-click
        // listener gets this position and id; the pending transaction then runs so the ad step can
        // be looked up.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /** Through the ad step's Cancel to the essay page of the row, before the page's video has loaded. */
    private View openEssayLoading(int row) {
        tapRow(row);
        idle();
        // Cancel is tapped only after the idle above, once the ad step's own video load has been
        // delivered.
        page("AdFragment").getView().findViewById(R.id.btnCancel).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // No idle follows Cancel, so the essay page's video load is still queued when this
        // returns.
        return page("DetailFragment").getView();
    }

    /** Through the ad step's Cancel to the essay page of the row. */
    private View openEssay(int row) {
        View detail = openEssayLoading(row);
        idle();
        return detail;
    }

    private void choose(int menuItem) {
        // Selects the options item through the window's panel path, as a menu tap does; a false
        // result, with no handler taking the id, fails the test.
        assertTrue(main.getWindow().performPanelIdentifierAction(android.view.Window.FEATURE_OPTIONS_PANEL, menuItem, 0));
        idle();
    }

    private int pref(String key) {
        // Reads an int the app keeps in the MyPref shared preferences.
        return MyGlobals.getIntFromPref(context, "MyPref", key);
    }

    @Test
    public void splashStartsMainActivityAfterTwoSecondsAndFinishesOnStop() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        TextView shown = (TextView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(context.getString(R.string.app_name), shown.getText().toString());

        // At 1.9 s nothing has been started; the further 100 ms reach 2 s, when the intent for
        // MainActivity appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        splash.pause().stop();
        // After pause and stop, the splash must be finishing.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void menuShowsEachPage() {
        startApp();
        // The search box marks the essay list page.
        assertNotNull(shown().findViewById(R.id.txtSearchBox));

        choose(R.id.menuAboutUs);
        assertEquals("About Us", ((TextView) shown().findViewById(R.id.txtViewHeader)).getText().toString());
        assertTrue(html(shown(), R.id.webView1).contains("writing section"));

        choose(R.id.menuAuthor);
        // The author page is the content fragment built for the key author; its markup is loaded
        // into wvAboutUs.
        assertTrue(html(shown(), R.id.wvAboutUs).contains("<h2> Memberships </h2>"));

        choose(R.id.menuOtherPrograms);
        assertNotNull(shown().findViewById(R.id.list));

        choose(R.id.menuEssays);
        assertNotNull(shown().findViewById(R.id.txtSearchBox));
    }

    @Test
    public void essayListShowsEveryEssayOfTheDatabase() {
        startApp();
        ListView list = essayList();
        Cursor all = db().getAllEssays();
        // Five essays are bundled, and row n of the list pairs with the n-th cursor row in the
        // loop below.
        assertEquals(5, all.getCount());
        assertEquals(all.getCount(), list.getAdapter().getCount());
        for (int row = 0; all.moveToNext(); row++) {
            View view = list.getAdapter().getView(row, null, list);
            TextView sub = (TextView) view.findViewById(R.id.txtEssSub);
            assertEquals(all.getString(all.getColumnIndex("EssSub")), sub.getText().toString());
            assertEquals(String.valueOf(all.getInt(all.getColumnIndex("EssID"))),
                    ((TextView) view.findViewById(R.id.txtEssID)).getText().toString());
            // Every subject is drawn in the typeface loaded from fonts/zar.ttf.
            assertEquals("fonts/zar.ttf", shadowOf(sub.getTypeface()).getFontDescription().getFamilyName());
        }
    }

    @Test
    public void searchKeepsRowsWhoseDescriptionHoldsTheTextInAnyCase() {
        startApp();
        SearchView search = (SearchView) main.findViewById(R.id.txtSearchBox);
        ListAdapter rows = essayList().getAdapter();

        search.setQuery("UNIVERSITIES", false);
        // An uppercase query keeps exactly one row, essay 4, so matching ignores case.
        assertEquals(1, rows.getCount());
        assertEquals(4, ((EssayListModel) rows.getItem(0)).getEssID());

        // "Obesity" stands in an answer, not in any question.
        search.setQuery("obesity", false);
        assertEquals(0, rows.getCount());

        // An empty query brings back all five rows.
        search.setQuery("", false);
        assertEquals(5, rows.getCount());
    }

    @Test
    public void adStepShowsItsTextsAndCancelOpensTheEssay() {
        startApp();
        tapRow(1);
        View ad = page("AdFragment").getView();
        assertEquals("These ads help us provide free apps to you.",
                ((TextView) ad.findViewById(R.id.txtEnglishText)).getText().toString());
        assertTrue(((TextView) ad.findViewById(R.id.txtFarsiText)).getText().length() > 0);
        Button show = (Button) ad.findViewById(R.id.btnShow);
        // Show stays disabled until the ad step's video load callback runs on the next idle.
        assertFalse(show.isEnabled());
        idle();
        assertTrue(show.isEnabled());
        // The essay does not open until the user chooses Show or Cancel.
        assertNull(page("DetailFragment"));

        ad.findViewById(R.id.btnCancel).performClick();
        idle();
        assertNull(page("AdFragment"));
        // Row 1 opens essay 2; in this data each row's essay id is its position plus one.
        assertEquals(2, page("DetailFragment").getArguments().getInt("EssID"));

        // Back before the video has loaded: the load reaches no ad step.
        main.onBackPressed();
        // Row 0's ad step is left by Back before any idle. The idle after the second Back then
        // runs its queued load callback, and the list must still be shown afterwards.
        tapRow(0);
        main.onBackPressed();
        idle();
        assertTrue(essayList().isShown());
    }

    @Test
    public void adStepShowPlaysTheVideoWhoseEndOpensTheEssay() {
        startApp();
        tapRow(3);
        idle();
        // Show is clicked once the video has loaded. The next idle runs the video's callbacks,
        // which end in the close that opens essay 4 in place of the ad step.
        page("AdFragment").getView().findViewById(R.id.btnShow).performClick();
        idle();
        assertNull(page("AdFragment"));
        assertEquals(4, page("DetailFragment").getArguments().getInt("EssID"));
    }

    @Test
    public void everyTenthUsagePlaysTheVideoByItself() {
        startApp();
        // With the stored count at 20, a multiple of ten, tapping row 0 skips the ad step; the
        // video plays by itself and its end opens essay 1.
        MyGlobals.setIntInPref(context, "MyPref", "ielts2Num", 20);
        tapRow(0);
        idle();
        assertNull(page("AdFragment"));
        assertEquals(1, page("DetailFragment").getArguments().getInt("EssID"));
    }

    @Test
    public void essayPageShowsTheEssayAndBackReturnsToTheList() {
        startApp();
        // Row 2 shows essay 3, which is read back from the database to compare against.
        View detail = openEssay(2);
        Cursor c = essay(3);
        assertEquals(c.getString(c.getColumnIndex("EssSub")),
                ((TextView) detail.findViewById(R.id.txtViewHeader)).getText().toString());
        String essayHtml = html(detail, R.id.webView1);
        assertTrue(essayHtml.contains("<b>" + c.getString(c.getColumnIndex("EssDesc")) + "</b>"));
        // Essay 3's body has four newline-separated paragraphs, and each must appear in the page
        // markup closed by a p end tag.
        String[] paragraphs = c.getString(c.getColumnIndex("EssBody")).split("\n");
        assertEquals(4, paragraphs.length);
        for (String paragraph : paragraphs) {
            assertTrue(essayHtml.contains(paragraph + "</p>"));
        }

        main.onBackPressed();
        idle();
        assertNull(page("DetailFragment"));
        // Back pops the essay page and leaves the list visible.
        assertEquals(View.VISIBLE, essayList().getVisibility());
        assertTrue(essayList().isShown());

        // Back before the page's video has loaded: the load reaches no essay page.
        openEssayLoading(0);
        // This Back comes before the essay page's queued video load has run.
        main.onBackPressed();
        idle();
        assertTrue(essayList().isShown());
    }

    @Test
    public void tenthOpeningMakesTheVideoDueUntilItIsWatched() {
        startApp();
        // A stored 9 plus the ad step's count of its own load gives 10, which sets ielts2Due to 1.
        MyGlobals.setIntInPref(context, "MyPref", "ielts2Num", 9);
        openEssayLoading(0); // the ad step counts its load: 10
        assertEquals(10, pref("ielts2Num"));
        assertEquals(1, pref("ielts2Due"));
        idle(); // the video plays and is watched
        // ielts2Due returns to 0 only after the watched video's callbacks have run.
        assertEquals(0, pref("ielts2Due"));
    }

    @Test
    public void shareSendsTheQuestionAndTheSampleAnswer() {
        startApp();
        openEssay(0).findViewById(R.id.imgShare).performClick();

        // Share starts a chooser that wraps a plain-text send intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        Cursor c = essay(1);
        String question = "Question: \n" + c.getString(c.getColumnIndex("EssDesc"));
        String body = c.getString(c.getColumnIndex("EssBody"));
        // Essay 1's body contains BR tags, which the shared text turns into newlines. The subject
        // is the question alone, and the text adds the sample answer after it.
        assertTrue(body.contains("<BR>"));
        assertEquals(question, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(question + "\n Sample Answer:\n" + body.replace("<BR>", "\n"),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherProgramsListsFourAppsAndOpensTheTappedOnesStorePage() {
        startApp();
        choose(R.id.menuOtherPrograms);
        ListView list = (ListView) shown().findViewById(R.id.list);
        // Four apps are listed; row 1 shows its title and the play drawable.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("French TCF A1,A2", ((TextView) row.findViewById(R.id.txtProgramTitle)).getText().toString());
        assertEquals(R.drawable.play,
                shadowOf(((ImageView) row.findViewById(R.id.imgProgram)).getDrawable()).getCreatedFromResId());

        // The row's own click listener handles the tap and starts a view intent for that app's
        // store page. Row 3 likewise opens its own page below.
        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.quadevio.tcfa", open.getDataString());
        list.getAdapter().getView(3, null, list).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.quadevio.tcfc",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
