// Stand-in for the support library's notification compat class (outside code that no registry
// here serves); its builder hands on to the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class Y {
    /** Stand-in for the notification builder. */
    public static class b_2 {
        private final Notification.Builder builder;

        public b_2(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        /** Sets the title. */
        public b_2 c(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Sets the text. */
        public b_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Sets the small icon. */
        public b_2 b(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Sets the priority. */
        public b_2 a(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** Sets the intent that a tap sends. */
        public b_2 a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Builds the notification. */
        public Notification a() {
            return builder.build();
        }
    }
}
