/*
 * Dialog button handler that stops the multiplayer game by clearing the shared running flag, plays
 * the click sound, finishes the activity and then acts on its interstitialAd.
 */
package com.torleto.ludonight;

import android.content.DialogInterface;

class MultiPlayerExitListener implements DialogInterface.OnClickListener {

    final MultiPlayerGameActivity multiPlayerActivity;

    MultiPlayerExitListener(MultiPlayerGameActivity activity) {
        this.multiPlayerActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MultiPlayerGameActivity.running = false;
        // running was just set false, so passing it as the muted argument still lets the click
        // sound play.
        SoundManager.soundPlayer.playSound(6, 1, MultiPlayerGameActivity.running);
        this.multiPlayerActivity.finish();

        if (this.multiPlayerActivity.interstitialAd.c()) {
            this.multiPlayerActivity.interstitialAd.d();
        }

    }
}
