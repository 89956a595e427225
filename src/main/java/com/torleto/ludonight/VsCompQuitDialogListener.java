package com.torleto.ludonight;

import android.content.DialogInterface;

/**
 * "Yes" on the exit dialog: stops the game, plays the click, closes the screen and shows the
 * interstitial if it has loaded.
 */
class VsCompQuitDialogListener implements DialogInterface.OnClickListener {
    final VsCompGameActivity activity;

    VsCompQuitDialogListener(VsCompGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared first so the loop stops; the flag is static and shared by every instance.
        VsCompGameActivity.isGameRunning = false;
        // The third argument reads the flag just cleared, so it is always false.
        SoundManager.soundPlayer.playSound(6, 1, VsCompGameActivity.isGameRunning);
        this.activity.finish();
        // The screen is already finishing when the ad is checked.
        if (this.activity.interstitialAd.c()) {
            this.activity.interstitialAd.d();
        }
    }
}
