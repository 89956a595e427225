/*
 * Wired to the score popup's new-game button. It only dismisses the activity's current popup and
 * does nothing else.
 */
package com.torleto.ludonight;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final LudoVsCompActivity activity;

    PopupDismissListener(LudoVsCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.popup.dismiss();
    }
}
