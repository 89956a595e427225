/*
 * Builds the Snakes & Ladders menu screen. It loads the shared sounds, asks for a window without a
 * title, inflates the layout and gives each of the five buttons a listener that holds this
 * activity.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Snakes & Ladders menu: one player, two players, four players, against the computer, and exit.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.loadSounds(getApplicationContext());
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snk_main_activity);
        findViewById(R.id.btnSinglePlayer).setOnClickListener(new SinglePlayerStartListener(this));
        findViewById(R.id.btnTwoPlayer).setOnClickListener(new TwoPlayerStartListener(this));
        findViewById(R.id.btnMultiPlayer).setOnClickListener(new MultiPlayerStartListener(this));
        findViewById(R.id.btnVsComp).setOnClickListener(new VsCompStartListener(this));
        findViewById(R.id.btnExit).setOnClickListener(new MainExitListener(this));
    }
}
