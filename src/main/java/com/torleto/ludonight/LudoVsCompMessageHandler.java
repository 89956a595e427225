/*
 * Dispatches GameState messages on the main looper. A state with a player list opens the score
 * popup, otherwise a started state opens the exit popup, and any other state is ignored. Each
 * message object must be a GameState or the cast fails.
 */
package com.torleto.ludonight;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LudoVsCompMessageHandler extends Handler {
    final LudoVsCompActivity activity;

    LudoVsCompMessageHandler(LudoVsCompActivity activity, Looper main) {
        super(main);
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message m) {
        GameState gameState = (GameState) m.obj;
        if (gameState.getPlayers() != null) {
            this.activity.showScorePopup(gameState);
        } else if (gameState.isStarted()) {
            this.activity.showExitPopup(gameState);
        }
    }
}
