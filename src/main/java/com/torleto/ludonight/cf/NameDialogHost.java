package com.torleto.ludonight.cf;

// Placeholder until issue 6 is done.
class NameDialogHost {
    NameListener nameListener;

    interface NameListener {
        void onNameEntered(String name);
    }
}
