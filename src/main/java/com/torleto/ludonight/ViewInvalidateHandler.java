/*
 * Turns TileState messages on the main looper into redraws of part of the game view. An icon
 * redraws its own bounds, a selected state redraws every token, a visible state redraws the
 * current player's dice faces, and anything else redraws the whole view.
 */
package com.torleto.ludonight;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Iterator;

class ViewInvalidateHandler extends Handler {
    final LudoVsCompView view;

    ViewInvalidateHandler(LudoVsCompView view, Looper main) {
        super(main);
        this.view = view;
    }

    @Override // android.os.Handler
    public void handleMessage(Message m) {
        TileState tileState = (TileState) m.obj;
        if (tileState.getIcon() != null) {
            this.view.invalidate(tileState.getIcon().getBounds());
        } else if (tileState.getSelected()) {
            // Iterates under the tokens lock, so code that changes the list under that lock cannot
            // interleave with this loop.
            synchronized (this.view.tokens) {
                if (!this.view.tokens.isEmpty()) {
                    Iterator<Token> it = this.view.tokens.iterator();
                    while (it.hasNext()) {
                        this.view.invalidate(it.next().getDrawable().getBounds());
                    }
                }
            }
        } else if (tileState.getVisible()) {
            // Indexes 1 through 6 are redrawn; index 0 of the current player's face list is
            // skipped.
            for (int iconIndex = 1; iconIndex < 7; iconIndex++) {
                this.view.invalidate(this.view.diceFaces.get(this.view.currentPlayer.getIndex()).get(iconIndex).getBounds());
            }
        } else {
            this.view.invalidate();
        }
    }
}
