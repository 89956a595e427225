// Stand-in for the ads SDK's interstitial ad (outside code that no registry here serves).
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private boolean loaded;

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads the ad. */
    public void a(c_2 request) {
        // Counts as loaded at once, unlike the SDK.
        loaded = true;
    }

    /** Whether the ad has loaded. */
    public boolean c() {
        return loaded;
    }

    /** Shows the ad once. */
    public void d() {
        loaded = false;
    }
}
