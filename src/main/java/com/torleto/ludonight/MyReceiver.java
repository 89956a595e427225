package com.torleto.ludonight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Fired by the splash's reminder alarm; starts the service that posts the notification, in the
 * foreground from API 26 since the service calls startForeground.
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, MyNewIntentService.class);
        // startForegroundService exists only from API 26; below that a plain start is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
