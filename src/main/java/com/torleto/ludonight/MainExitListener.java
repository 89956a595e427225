/*
 * Click handler that finishes the MainActivity it was given when the bound view is tapped.
 */
package com.torleto.ludonight;

import android.view.View;

class MainExitListener implements View.OnClickListener {
    final MainActivity mainActivity;
    MainExitListener(MainActivity activity) {
        this.mainActivity = activity;
    }
    @Override
    public void onClick(View view) {
        this.mainActivity.finish();
    }
}
