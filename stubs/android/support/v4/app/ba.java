// Stand-in for the support library's notification manager compat (outside code that no registry
// here serves); it hands on to the framework's NotificationManager.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class ba {
    private final NotificationManager manager;

    private ba(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static ba a(Context context) {
        return new ba(context);
    }

    /** Posts a notification. */
    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
