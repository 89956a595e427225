package com.torleto.ludonight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

// Placeholder until issue 5 is done.
public class LudoVsCompView extends View {
    final ArrayList<Token> tokens = new ArrayList<>();
    final ArrayList<HashMap<Integer, Drawable>> diceFaces = new ArrayList<>();
    PlayerInfo currentPlayer;

    public LudoVsCompView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void runGameLoop() {
    }
}
