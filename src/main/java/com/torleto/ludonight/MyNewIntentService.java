/*
 * Handles each delivered intent by first making sure notification channel CHANNEL_1 exists and
 * then building a notification on that channel. The builder is given a title, text, icon and a
 * PendingIntent aimed at TorleToActivity. createChannel has to run first because on Android 8 and
 * later a notification naming an unregistered channel is not shown.
 */
package com.torleto.ludonight;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

public class MyNewIntentService extends IntentService {
    public MyNewIntentService() {
        super("MyNewIntentService");
    }

    /**
     * Registers CHANNEL_1 with default importance, using the id as both name and description; it
     * does nothing below Android 8, and calling it again with the same id does not fail.
     */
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
    @Override
    protected void onHandleIntent(Intent intent) {
        createChannel();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            final String mChannelId = "CHANNEL_1";

            android.support.v4.app.Y.b_2 builder = new android.support.v4.app.Y.b_2(this, mChannelId);
            // Request code 2 with FLAG_UPDATE_CURRENT means a later call with the same code and
            // target reuses this PendingIntent and replaces its extras.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 2, new Intent(this,
                                    TorleToActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT);

            builder.c("Ludo + Snakes & Ladders");
            builder.b("It's Ludo time.");
            builder.b(R.drawable.ludo_logo_small_2);
            builder.a(0);
            builder.a(pendingIntent);
            Notification notification = builder.a();
            android.support.v4.app.ba.a(this).a(3, notification);
            // startForeground runs the service in the foreground and shows the same notification
            // object under id 1.
            startForeground(1, notification);
        }
    }
}
