package com.torleto.ludonight;

import android.content.DialogInterface;

/**
 * "No" on the exit dialog: plays the click and keeps the game.
 */
class VsCompDialogListener implements DialogInterface.OnClickListener {
    final VsCompGameActivity activity;

    VsCompDialogListener(VsCompGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the click sound plays; isGameRunning is left as it is, so play goes on.
        SoundManager.soundPlayer.playSound(6, 1, false);
    }
}
