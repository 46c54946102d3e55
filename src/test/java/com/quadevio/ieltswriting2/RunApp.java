/*
 * Launches the app under Robolectric with native graphics. It takes the launcher activity's class
 * from the package's launch intent instead of naming it. It lets the two-second delay pass, then
 * builds MainActivity from the intent that activity started. It prints each essay row the adapter
 * produces, id then subject. It draws the window's decor view into a bitmap. The order matters:
 * the next intent exists only after the clock has passed the delay. The list is read only after
 * the main looper has gone idle.
 */
package com.quadevio.ieltswriting2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part, not a test: starts the app as a launcher does, prints the essay rows that the
 * screen shows and writes target/screen.png. Run with mvn test -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName throws if the launch component's class cannot be loaded, and asSubclass
        // throws if it is not an Activity.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        android.app.Activity splash = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Returns null if the delayed start has not fired yet.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) main.findViewById(R.id.list);
        ListAdapter rows = list.getAdapter();
        System.out.println("Essays shown: " + rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row's view is built fresh from the adapter, so rows beyond the visible ones are
            // printed too.
            View row = rows.getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.txtEssID)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.txtEssSub)).getText());
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw render
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist. PNG is lossless, so the quality argument has no effect.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
