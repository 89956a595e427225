package com.torleto.ludonight;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * "Play": takes the stake off the balance and starts the game with the chosen players, you on
 * red and the computer on the others; two players sit on opposite colours.
 */
class SubCompStartListener implements View.OnClickListener {
    final LudoMainSubCompActivity activity;

    SubCompStartListener(LudoMainSubCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Only the 2000 radio stakes 2000; anything else, including no choice, stakes 1000.
        int stake = this.activity.coins2000Radio.isChecked() ? 2000 : 1000;
        int coins = Integer.parseInt(this.activity.prefs.getString("coins_count", null));
        // Checked again here because the stake buttons let an uncovered stake stay chosen; nothing
        // is taken.
        if (coins < stake) {
            this.activity.showNotEnoughCoinsDialog(coins);
            return;
        }
        // Written back as a string, e.g. 1500 less 1000 saves "500".
        this.activity.prefsEditor.putString("coins_count", "" + (coins - stake));
        this.activity.prefsEditor.putString("current_game_coins_invested", "" + stake);
        this.activity.prefsEditor.apply();
        boolean twoPlayers = this.activity.twoPlayerRadio.isChecked();
        ArrayList<PlayerInfo> players = new ArrayList<>();
        players.add(new PlayerInfo(0, "You", true, false));
        for (int index = 1; index < 4; index++) {
            // Seats 1 to 3 are computers; with two players only seat 2, opposite red, is active.
            players.add(new PlayerInfo(index, PlayerInfo.COLOURS[index], !twoPlayers || index == 2, true));
        }
        Intent intent = new Intent(this.activity, LudoVsCompActivity.class);
        intent.putExtra("PLAYER_LIST", new CellList(players));
        this.activity.startActivity(intent);
    }
}
