/*
 * Its one callback, a(), hands a fixed 500 to the activity's addCoins; nothing is read from the ad
 * itself.
 */
package com.torleto.ludonight;

/**
 * A watched rewarded ad earns 500 coins.
 */
class SubCompRewardListener implements com.google.android.gms.ads.e.d {
    final LudoMainSubCompActivity activity;

    SubCompRewardListener(LudoMainSubCompActivity activity) {
        this.activity = activity;
    }

    public void a() {
        this.activity.addCoins(500);
    }
}
