/*
 * Inflates the name layout into a new dialog on every show(). The input's editor action and the
 * confirm button each get a listener holding this host, the input field and the dialog, so either
 * path can reach the typed text and close the dialog. CfMainActivity creates a host only after
 * saving a new best.
 */
package com.torleto.ludonight.cf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torleto.ludonight.R;

/**
 * Builds and shows the dialog that asks the player's name for a new best score; the name goes to
 * nameListener.
 */
class NameDialogHost {
    final Context context;
    NameListener nameListener;

    /**
     * CfMainActivity implements this and passes the name to showBest, which shows it beside the
     * saved best.
     */
    interface NameListener {
        void onNameEntered(String name);
    }

    NameDialogHost(Context context, NameListener nameListener) {
        this.context = context;
        this.nameListener = nameListener;
    }

    void show() {
        // A new dialog is built on each call, so each new best gets its own.
        android.support.v7.app.l dialog = new android.support.v7.app.l(this.context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.cf_name_dialog, null);
        EditText input = (EditText) view.findViewById(R.id.cfNameInput);
        input.setOnEditorActionListener(new NameDialogEditorListener(this, input, dialog));
        view.findViewById(R.id.cfNameConfirm).setOnClickListener(new NameDialogClickListener(this, input, dialog));
        dialog.setTitle("New best score");
        dialog.setView(view);
        dialog.show();
    }
}
