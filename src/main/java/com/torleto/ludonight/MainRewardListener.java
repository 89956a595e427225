/*
 * When the ads library calls a() on this listener, it credits 500 coins to the main activity.
 */
package com.torleto.ludonight;

/**
 * A watched rewarded ad earns 500 coins.
 */
class MainRewardListener implements com.google.android.gms.ads.e.d {
    final LudoMainActivity activity;

    MainRewardListener(LudoMainActivity activity) {
        this.activity = activity;
    }

    public void a() {
        this.activity.addCoins(500);
    }
}
