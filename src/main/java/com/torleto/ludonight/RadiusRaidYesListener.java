/*
 * Handles the popup's Yes button by playing click sound 6 and leaving for the landing screen.
 */
package com.torleto.ludonight;

import android.view.View;

class RadiusRaidYesListener implements View.OnClickListener {

    final RadiusRaidActivity activity;

    RadiusRaidYesListener(RadiusRaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SoundManager.soundPlayer.playSound(6, 1, false);
        this.activity.exitToLanding();
        // exitToLanding has already called finish, but the popup is still attached and is
        // dismissed here so its window does not outlive the activity.
        this.activity.exitPopup.dismiss();
    }
}
