// Stand-in for the ads SDK's entry point (outside code that no registry here serves).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.e.c;
import com.google.android.gms.ads.e.d;

public class h {
    static String appId;

    /** Starts the SDK. */
    public static void a(Context context, String appId) {
        h.appId = appId;
    }

    /** Returns the rewarded ad. */
    public static c a(Context context) {
        return new RewardedAd();
    }

    /** The rewarded ad: loads when asked, and playing it earns its listener the reward. */
    static class RewardedAd implements c {
        private d listener;
        private boolean loaded;

        public void a(d listener) {
            this.listener = listener;
        }

        public void a(String adUnitId, c_2 request) {
            loaded = true;
        }

        public boolean ia() {
            return loaded;
        }

        /**
         * Grants the reward at once without showing an ad.
         */
        public void P() {
            loaded = false;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
