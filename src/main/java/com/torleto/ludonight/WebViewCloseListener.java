/*
 * Plays the click sound, asks the activity to leave for the landing screen, and only then
 * dismisses the exit popup the activity holds.
 */
package com.torleto.ludonight;

import android.view.View;

class WebViewCloseListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SoundManager.soundPlayer.playSound(6, 1, false);
        this.activity.exitToLanding();
        this.activity.exitPopup.dismiss();
    }
}
