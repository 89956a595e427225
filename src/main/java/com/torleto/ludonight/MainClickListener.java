package com.torleto.ludonight;

import android.view.View;

/**
 * The rewarded-ad button plays the ad if it has loaded.
 */
class MainClickListener implements View.OnClickListener {
    final LudoMainActivity activity;

    MainClickListener(LudoMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Whether anything plays is decided by showAd.
     */
    public void onClick(View view) {
        this.activity.showAd();
    }
}
