/*
 * Click handler that calls playSound(6, 1, false) and then starts MultiPlayerGameActivity from the
 * MainActivity it was given.
 */
package com.torleto.ludonight;

import android.content.Intent;
import android.view.View;

class MultiPlayerStartListener implements View.OnClickListener {
    final MainActivity activity;

    MultiPlayerStartListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MultiPlayerGameActivity.class);
        SoundManager.soundPlayer.playSound(6, 1, false);
        this.activity.startActivity(intent);
    }
}
