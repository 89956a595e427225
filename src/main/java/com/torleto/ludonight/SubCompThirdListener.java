package com.torleto.ludonight;

import android.view.View;

/**
 * Chooses the stake of 1000 coins; a balance below it opens the not-enough-coins dialog.
 */
class SubCompThirdListener implements View.OnClickListener {
    final LudoMainSubCompActivity activity;

    SubCompThirdListener(LudoMainSubCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.coins1000Radio.setChecked(true);
        this.activity.coins2000Radio.setChecked(false);
        int coins = Integer.parseInt(this.activity.prefs.getString("coins_count", null));
        if (coins < 1000) {
            this.activity.showNotEnoughCoinsDialog(coins);
        }
    }
}
