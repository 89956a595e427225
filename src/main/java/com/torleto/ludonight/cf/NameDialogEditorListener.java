/*
 * Forwards the text typed in the name field to the host's name listener and dismisses the dialog
 * when the keyboard's Done action fires.
 */
package com.torleto.ludonight.cf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Listener class that handles "entry confirmed" actions in
 * the name entry dialog.
 */
class NameDialogEditorListener implements TextView.OnEditorActionListener
{
    final NameDialogHost owner;
    final EditText input;
    final android.support.v7.app.l dialog;

    NameDialogEditorListener(NameDialogHost incomingOwner,
                             EditText incomingInput,
                             android.support.v7.app.l incomingDialog)
    {
        owner = incomingOwner;
        input = incomingInput;
        dialog = incomingDialog;
    }


    @Override
    public boolean onEditorAction(TextView textView,
                                  int actionId,
                                  KeyEvent event)
    {
        // Only the Done action submits the name; any other action id leaves the dialog open and
        // the text untouched.
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            owner.nameListener.onNameEntered(input.getText().
                    toString());
            dialog.dismiss();
        }
        // Returns true for every action id, so each editor action counts as handled, even those
        // that skipped the block above.
        return true;
    }
}
