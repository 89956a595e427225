package com.torleto.ludonight;

import android.content.DialogInterface;

/**
 * "Yes" on the exit dialog: stops the game, plays the click, closes the screen and shows the
 * interstitial if it has loaded.
 */
class GameQuitDialogListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    GameQuitDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before the sound, so the call below passes false as its last argument.
        GameActivity.running = false;
        SoundManager.soundPlayer.playSound(6, 1, GameActivity.running);
        this.activity.finish();
        // The check runs after finish is called, so an ad only follows a screen that is already
        // closing.
        if (this.activity.interstitialAd.c()) {
            this.activity.interstitialAd.d();
        }
    }
}
