/*
 * Checks the two-player radio and clears the four-player one by hand; SubCompStartListener then
 * makes only the seat at index 2, opposite yours, active.
 */
package com.torleto.ludonight;

import android.view.View;

/**
 * Chooses the game against one computer player.
 */
class SubCompSecondListener implements View.OnClickListener {
    final LudoMainSubCompActivity activity;

    SubCompSecondListener(LudoMainSubCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.twoPlayerRadio.setChecked(true);
        this.activity.vsCompMultiplayerRadio.setChecked(false);
    }
}
