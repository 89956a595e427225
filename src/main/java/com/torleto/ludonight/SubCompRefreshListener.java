package com.torleto.ludonight;

import android.view.View;

/**
 * The rewarded-ad button plays the ad if it has loaded.
 */
class SubCompRefreshListener implements View.OnClickListener {
    final LudoMainSubCompActivity activity;

    SubCompRefreshListener(LudoMainSubCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // No coins are added here; they come through SubCompRewardListener.
        this.activity.showAd();
    }
}
