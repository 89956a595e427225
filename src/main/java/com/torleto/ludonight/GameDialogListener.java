package com.torleto.ludonight;

import android.content.DialogInterface;

/**
 * "No" on the exit dialog: plays the click and keeps the game.
 */
class GameDialogListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    GameDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Only plays the click; GameActivity.running is left as it is, so the game carries on.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoundManager.soundPlayer.playSound(6, 1, false);
    }
}
