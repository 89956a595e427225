/*
 * Click handler for the exit popup's No button. It only dismisses the activity's current popup and
 * leaves the game running.
 */
package com.torleto.ludonight;

import android.view.View;

class ExitPopupCancelListener implements View.OnClickListener {
    final LudoVsCompActivity activity;

    ExitPopupCancelListener(LudoVsCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.popup.dismiss();
    }
}
