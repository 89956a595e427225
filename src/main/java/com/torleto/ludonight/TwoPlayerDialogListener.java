package com.torleto.ludonight;

import android.content.DialogInterface;

/**
 * "No" on the exit dialog: plays the click and keeps the game.
 */
class TwoPlayerDialogListener implements DialogInterface.OnClickListener {
    final TwoPlayerGameActivity activity;

    TwoPlayerDialogListener(TwoPlayerGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the click sound plays; isGameRunning is left as it is, so the game goes on.
        SoundManager.soundPlayer.playSound(6, 1, false);
    }
}
