/*
 * As a Runnable, it starts LandingActivity from the splash activity and then finishes the splash,
 * so the splash leaves the back stack.
 */
package com.torleto.ludonight;

import android.content.Intent;

import com.torleto.ludonight.landing.LandingActivity;

/**
 * Opens the landing list and closes the splash.
 */
class LandingLauncher implements Runnable {
    final TorleToActivity activity;

    LandingLauncher(TorleToActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.startActivity(new Intent(this.activity, LandingActivity.class));
        this.activity.finish();
    }
}
