/*
 * Splash screen whose onCreate sets the layout, initialises the ads SDK, registers notification
 * channel CHANNEL_1, schedules a repeating wake-up broadcast to MyReceiver and records repeatTime
 * in the default shared preferences. It then starts ProgressLoop on a new thread and posts
 * LandingLauncher to run on the main thread after 2000 ms.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ProgressBar;

import java.util.Calendar;

public class TorleToActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.water_bird_activity);
        try {
            // Any exception from ads SDK setup is caught so the rest of onCreate still runs.
            com.google.android.gms.ads.h.a(getApplicationContext(),"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        }
        catch (Exception e)
        {

        }

        // Registers the same CHANNEL_1 that MyNewIntentService builds its notification on.
        createChannel();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);


        // Set the alarm here.
        Intent intent = new Intent(this, MyReceiver.class);
        // With request code 0 and no flags, every launch produces a matching PendingIntent, so
        // setRepeating replaces the earlier alarm instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The first trigger is today at 21:30:00 local time; if the app opens at 22:00 that time
        // has already passed, and AlarmManager fires a past trigger right away.
        calendar.set(Calendar.HOUR_OF_DAY,21);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);

        // Repeats every 12 hours, so after 21:30 it next fires at 09:30.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY,pendingIntent);
        // repeatTime is written as true on every launch; apply stores it asynchronously without
        // blocking the UI thread.
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putBoolean("repeatTime", true);
        edit.apply();


        progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
        Thread thread = new Thread(new ProgressLoop(this));
        thread.start();
        (new Handler()).postDelayed(new LandingLauncher(this), 2000L);
    }
    private void createChannel()
    {
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {
            String channelId = "CHANNEL_1";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            CharSequence name = channelId;
            String description =channelId;
            final NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);

            final NotificationManager mNotifyManager =(NotificationManager)getSystemService(NotificationManager.class);
            mNotifyManager.createNotificationChannel(mChannel);

        }
    }
    ProgressBar progressBar;
    int counter = 0;
    Handler handler = new Handler();


}
