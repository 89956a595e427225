/*
 * Runs the launch as a single Robolectric test with native graphics, so views really draw into
 * bitmaps. Looper time and wall-clock time are both advanced, then the intent the splash started
 * is read from its shadow and that class is built by name. As a result the test follows whichever
 * screen the splash picks.
 */
package com.torleto.ludonight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, outside the default test run: launches the launcher activity, lets the
 * splash's two seconds pass, opens the screen it starts, prints that screen's row titles and saves
 * a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity splash = SplashTest.launch().get();
        // Looper time moves 1000 ms, 1100 ms pass on the wall clock, and a later step adds another
        // 1000 ms of looper time. A two-second wait on either clock has therefore come due by the
        // time the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        save(splash, "target/screen-splash.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // By now the splash must have started an explicit activity; if it has not, the intent is
        // null and the test fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        // Building with the same intent passes along any extras the splash set.
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        System.out.println("Opened " + type.getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        save(screen, "target/screen-landing.png");
    }

    /**
     * Walks the tree depth first. Only a TextView that is itself VISIBLE prints, and since Button
     * extends TextView, button labels print too. A hidden group is still walked, so its visible
     * children print.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view's laid-out size sets the bitmap size; createBitmap rejects a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
