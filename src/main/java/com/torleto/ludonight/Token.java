package com.torleto.ludonight;

import android.graphics.drawable.Drawable;

// Placeholder until issue 5 is done.
public class Token {
    public Drawable getDrawable() {
        return null;
    }
}
