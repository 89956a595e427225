/*
 * Follows two ways the app reaches the player: the twice-daily reminder and the landing list. The
 * first test launches the app as the launcher would, which leaves an alarm scheduled. Firing that
 * alarm must start MyNewIntentService, and its handler posts a notification that opens the
 * launcher activity. The second test taps rows of the landing list and checks the screen or page
 * each row opens and the toast it shows. It then checks that back sends the task behind others.
 */
package com.torleto.ludonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torleto.ludonight.cf.CfMainActivity;
import com.torleto.ludonight.landing.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderAndLandingTest {
    @Test
    public void alarmAt2130Every12HoursFiresReceiverWhoseServicePostsTheReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashTest.launch();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // peekNextScheduledAlarm returns the soonest alarm without removing it; launching the app
        // must have set it.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger time is read back in the default time zone and must be 21:30:00 exactly,
        // seconds included.
        assertEquals("21:30:00", String.format("%02d:%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
        // 12 × 3,600,000 ms = 43,200,000 ms, a repeat every twelve hours.
        assertEquals(12 * 3600000L, alarm.getIntervalMs());

        alarms.fireAlarm(alarm);
        // The fired broadcast is delivered through the main looper, and idle runs the receiver so
        // its service start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyNewIntentService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records started services, so the test builds the service from that
        // intent and calls onHandleIntent itself on the test thread.
        MyNewIntentService service = Robolectric.buildIntentService(MyNewIntentService.class, started).create().get();
        service.onHandleIntent(started);
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Ludo + Snakes & Ladders", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It's Ludo time.", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("CHANNEL_1", n.getChannelId());
        assertEquals(TorleToActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void rowTapsOpenTheirScreensAndBackMovesTheTaskBack() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Idle lets the RecyclerView lay out its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = landing.findViewById(R.id.recycler_view);
        String[] titles = {"Ludo", "Snakes & Ladders", "Color Flood Super", "2048", "Radius Raid", "Callbreak", "Privacy Policy"};
        // These cover rows 0 to 3 only. Row 6 opens a web page instead, and rows 4 and 5 are not
        // tapped.
        Class<?>[] screens = {LudoMainActivity.class, MainActivity.class, CfMainActivity.class, WebViewActivity.class};
        for (int row : new int[] {0, 1, 2, 3, 6}) {
            View child = list.getChildAt(row);
            float x = (child.getLeft() + child.getRight()) / 2f;
            float y = (child.getTop() + child.getBottom()) / 2f;
            long now = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart at the row's centre, well inside the long-press delay,
            // make one tap.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            Intent next = shadowOf(landing).getNextStartedActivity();
            if (row < 4) {
                assertEquals(screens[row].getName(), next.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertTrue(next.getDataString().endsWith("privacy_policy_ludonight.html"));
            }
            assertEquals(titles[row] + " is selected!", ShadowToast.getTextOfLatestToast());
        }
        // Back should move the task behind others instead of finishing the landing list.
        landing.onBackPressed();
        assertTrue(shadowOf(landing).isTaskMovedToBack());
    }
}
