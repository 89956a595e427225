/*
 * Click handler that calls playSound(6, 1, false) and then starts GameActivity from the
 * MainActivity passed to the constructor.
 */
package com.torleto.ludonight;

import android.content.Intent;
import android.view.View;

class SinglePlayerStartListener implements View.OnClickListener {
    final MainActivity activity;

    SinglePlayerStartListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, GameActivity.class);
        SoundManager.soundPlayer.playSound(6, 1, false);
        this.activity.startActivity(intent);
    }
}
