/*
 * Starts the app through its manifest's launcher entry and times that first screen. It must start
 * LandingActivity and finish itself at 2000 ms, not before, and leave its progress bar full.
 * ReminderAndLandingTest also uses launch() to start the app.
 */
package com.torleto.ludonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.torleto.ludonight.landing.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** Starts the app the way the launcher does: the manifest's launcher activity. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity that the manifest marks as the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void launcherFillsTheBarAndOpensTheLandingListAfterTwoSeconds() throws Exception {
        Activity splash = launch().get();
        assertEquals(TorleToActivity.class, splash.getClass());
        // After 1900 ms of simulated time, nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // 100 ms more makes 2000 ms, when the landing list must open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A real sleep, not idleFor, gives anything that runs on wall-clock time 2500 ms to
        // finish. idle then runs whatever reached the main looper meanwhile.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        assertEquals(bar.getMax(), bar.getProgress());
    }
}
