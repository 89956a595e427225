/*
 * Dialog button handler that only plays sound key 6 through the shared SoundPlayer, unmuted; it
 * neither finishes the activity nor changes any game flag.
 */
package com.torleto.ludonight;

import android.content.DialogInterface;

class MultiPlayerCancelListener implements DialogInterface.OnClickListener {

    final MultiPlayerGameActivity multiPlayerActivity;

    MultiPlayerCancelListener(MultiPlayerGameActivity activity) {
        this.multiPlayerActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoundManager.soundPlayer.playSound(6, 1, false);
    }
}
