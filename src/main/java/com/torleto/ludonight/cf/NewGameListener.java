/*
 * Calls newGame on the activity, which rerolls every cell and sets the moves to 0, even on an
 * unfinished board.
 */
package com.torleto.ludonight.cf;

import android.view.View;

/**
 * "New game": deals a new board.
 */
class NewGameListener implements View.OnClickListener {
    final CfMainActivity activity;

    NewGameListener(CfMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.newGame();
    }
}
