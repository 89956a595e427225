/*
 * Orders drawables by the vertical center of their bounds, ascending. Centers 40 and 100 compare
 * as -60, so the first sorts earlier.
 */
package com.torleto.ludonight;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

class DrawableCenterYComparator implements Comparator<Drawable> {
    final LudoVsCompView view;

    DrawableCenterYComparator(LudoVsCompView view) {
        this.view = view;
    }

    public int compare(Drawable lhs, Drawable rhs) {
        return lhs.getBounds().centerY() - rhs.getBounds().centerY();
    }
}
