/*
 * Plays the click sound and dismisses the activity's exit popup, leaving the page as it was; it
 * shares that popup field with WebViewCloseListener.
 */
package com.torleto.ludonight;

import android.view.View;

class WebViewDismissListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SoundManager.soundPlayer.playSound(6, 1, false);
        this.activity.exitPopup.dismiss();
    }
}
