/*
 * Puts the market link for this package into a plain-text send intent, then wraps it in a chooser
 * so the user picks the receiving app on every share.
 */
package com.torleto.ludonight;

import android.content.Intent;
import android.view.View;

/**
 * Shares the app's store link as plain text.
 */
class ShareClickListener implements View.OnClickListener {
    final LudoMainActivity activity;

    ShareClickListener(LudoMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Play Ludo with me: market://details?id=" + this.activity.getPackageName());
        this.activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
