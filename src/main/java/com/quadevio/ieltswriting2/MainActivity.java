/*
 * Shows the app's pages one at a time in one content frame. A new page object is built on each
 * request and swapped in for the previous one. The essay list appears on a fresh start. After
 * recreation the framework restores whichever page was last shown.
 */
package com.quadevio.ieltswriting2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Holds content_frame, where every page is shown. It opens on the essay list; the options menu
 * switches between the pages.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only when nothing was saved: on recreation the fragment manager restores the shown page,
        // and adding the list here would replace it.
        if (savedInstanceState == null) {
            showPage(new EssaysFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuEssays:
                showPage(new EssaysFragment());
                return true;
            case R.id.menuAboutUs:
                showPage(new AboutUsFragment());
                return true;
            case R.id.menuOtherPrograms:
                showPage(new OtherProgramsFragment());
                return true;
            case R.id.menuAuthor:
                showPage(FragmentContent.newInstance("author"));
                return true;
        }
        // Any other id goes to the base class, which returns false for items it does not handle.
        return super.onOptionsItemSelected(item);
    }

    private void showPage(Fragment fragment) {
        // Replace removes whatever the frame held, so it holds one page. The transaction is not
        // added to the back stack. Commit runs later on the main thread, so the new page is not
        // findable right after this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
