/*
 * Runs on the looper passed in and reads each message's obj as a GameState, so any other obj fails
 * the cast; only a started state makes the activity show its exit popup.
 */
package com.torleto.ludonight;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WebViewHandler extends Handler {

    final WebViewActivity activity;

    WebViewHandler(WebViewActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        GameState state = (GameState)message.obj;
        if(state.isStarted()) {
            this.activity.showExitPopup(state);
        }
    }
}
