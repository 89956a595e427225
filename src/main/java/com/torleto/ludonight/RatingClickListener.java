/*
 * Builds a view intent from the market scheme and the activity's own package name, so the link
 * follows whatever package the app is built under.
 */
package com.torleto.ludonight;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page.
 */
class RatingClickListener implements View.OnClickListener {
    final LudoMainActivity activity;

    RatingClickListener(LudoMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
    }
}
