/*
 * Keeps the two player-count radios exclusive by hand: the four-player radio is checked and the
 * two-player one cleared, which SubCompStartListener reads when seating players.
 */
package com.torleto.ludonight;

import android.view.View;

/**
 * Chooses the game against three computer players.
 */
class SubCompFirstListener implements View.OnClickListener {
    final LudoMainSubCompActivity activity;

    SubCompFirstListener(LudoMainSubCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.vsCompMultiplayerRadio.setChecked(true);
        this.activity.twoPlayerRadio.setChecked(false);
    }
}
