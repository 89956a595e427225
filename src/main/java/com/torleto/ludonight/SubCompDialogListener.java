/*
 * Acts as the dialog's neutral button and only closes the dialog; the balance and the chosen stake
 * stay as they were.
 */
package com.torleto.ludonight;

import android.content.DialogInterface;

/**
 * "Ok" closes the not-enough-coins dialog.
 */
class SubCompDialogListener implements DialogInterface.OnClickListener {
    final LudoMainSubCompActivity activity;

    SubCompDialogListener(LudoMainSubCompActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
