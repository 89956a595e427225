/*
 * Yes-button handler for the exit popup. It leaves the game through exitToMainMenu, then dismisses
 * the popup the activity still references.
 */
package com.torleto.ludonight;

import android.view.View;

class ExitPopupConfirmListener implements View.OnClickListener {
    final LudoVsCompActivity activity;

    ExitPopupConfirmListener(LudoVsCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.exitToMainMenu();
        this.activity.popup.dismiss();
    }
}
