package com.torleto.ludonight.cf;

import android.view.View;

/**
 * A colour button: floods the board with its colour.
 */
class ColourClickListener implements View.OnClickListener {
    final CfMainActivity activity;
    final int colour;

    ColourClickListener(CfMainActivity activity, int colour) {
        this.activity = activity;
        this.colour = colour;
    }

    public void onClick(View view) {
        // The colour index is fixed at construction and matches the button's place in cfColours.
        this.activity.chooseColour(this.colour);
    }
}
