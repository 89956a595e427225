package com.torleto.ludonight;

import android.content.Intent;
import android.view.View;

/**
 * "Vs Computer": opens the setup screen for games against the computer.
 */
class MainToSubCompClickListener implements View.OnClickListener {
    final LudoMainActivity activity;

    MainToSubCompClickListener(LudoMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Starts the setup screen on top; this menu stays on the back stack.
        this.activity.startActivity(new Intent(this.activity, LudoMainSubCompActivity.class));
    }
}
