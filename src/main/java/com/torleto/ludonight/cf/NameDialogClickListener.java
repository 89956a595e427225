package com.torleto.ludonight.cf;

import android.view.View;
import android.widget.EditText;

/**
 * Listener class that handles "confirm" action on the
 * name entry dialog.
 */
class NameDialogClickListener implements View.OnClickListener
{

    final NameDialogHost owner;
    final EditText input;
    final android.support.v7.app.l dialog;

    NameDialogClickListener(NameDialogHost incomingOwner,
                            EditText incomingInput,
                            android.support.v7.app.l incomingDialog)
    {
        owner = incomingOwner;
        input = incomingInput;
        dialog = incomingDialog;
    }

    /***
     *  Passes the entered player name on and closes the dialog.
     * @param view
     */
    @Override
    public void onClick(View view)
    {
        // The text goes through unchanged, empty included, before the dialog is dismissed.
        owner.nameListener.onNameEntered(input.getText().
                toString());
        // Dismissing after the callback keeps the input readable while the listener runs.
        dialog.dismiss();
    }
}
