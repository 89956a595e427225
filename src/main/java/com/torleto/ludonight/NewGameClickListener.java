/*
 * Wired to the score popup's exit button. It leaves the game through exitToMainMenu, then
 * dismisses the activity's popup.
 */
package com.torleto.ludonight;

import android.view.View;

class NewGameClickListener implements View.OnClickListener {
    final LudoVsCompActivity activity;

    NewGameClickListener(LudoVsCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.exitToMainMenu();
        this.activity.popup.dismiss();
    }
}
