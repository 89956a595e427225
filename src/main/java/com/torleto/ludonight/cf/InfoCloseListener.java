package com.torleto.ludonight.cf;

import android.view.View;

/**
 * Listener class that tells the info activity to close.
 */
class InfoCloseListener implements View.OnClickListener
{

    final InfoActivity activity;

    InfoCloseListener(InfoActivity incomingActivity)
    {
        activity = incomingActivity;
    }

    @Override
    public void onClick(View view)
    {
        // Closes the info screen and returns to whatever started it.
        activity.finish();
    }
}
