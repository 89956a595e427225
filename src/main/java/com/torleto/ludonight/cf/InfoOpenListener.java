/*
 * Starts InfoActivity with an explicit intent from the Color Flood screen; the game activity is
 * not finished here, so its board and move count stay as they were.
 */
package com.torleto.ludonight.cf;

import android.content.Intent;
import android.view.View;

/**
 * "Info": opens the rules screen.
 */
class InfoOpenListener implements View.OnClickListener {
    final CfMainActivity activity;

    InfoOpenListener(CfMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, InfoActivity.class));
    }
}
