package com.torleto.ludonight;

import android.view.View;

/**
 * Chooses the stake of 2000 coins; a balance below it opens the not-enough-coins dialog.
 */
class SubCompFourthListener implements View.OnClickListener {
    final LudoMainSubCompActivity activity;

    SubCompFourthListener(LudoMainSubCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.coins2000Radio.setChecked(true);
        this.activity.coins1000Radio.setChecked(false);
        // The balance is kept as a decimal string under coins_count.
        int coins = Integer.parseInt(this.activity.prefs.getString("coins_count", null));
        // The 2000 choice stays even when it is not covered; Play checks the balance again.
        if (coins < 2000) {
            this.activity.showNotEnoughCoinsDialog(coins);
        }
    }
}
