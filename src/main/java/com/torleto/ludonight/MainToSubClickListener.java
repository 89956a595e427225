/*
 * On a tap, builds four active players played by people, for colours 0 to 3. It then opens
 * LudoVsCompActivity with them under the PLAYER_LIST extra, wrapped in a CellList.
 */
package com.torleto.ludonight;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * "Multiplayer": a pass-and-play game of four people without a stake, so their labels are empty.
 */
class MainToSubClickListener implements View.OnClickListener {
    final LudoMainActivity activity;

    MainToSubClickListener(LudoMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ArrayList<PlayerInfo> players = new ArrayList<>();
        for (int index = 0; index < 4; index++) {
            // Empty labels make the board show the colour names, and they keep finalState from
            // ever marking the game ready.
            players.add(new PlayerInfo(index, "", true, false));
        }
        Intent intent = new Intent(this.activity, LudoVsCompActivity.class);
        intent.putExtra("PLAYER_LIST", new CellList(players));
        this.activity.startActivity(intent);
    }
}
