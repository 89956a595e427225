package com.torleto.ludonight.cf;

import android.app.Activity;
import android.os.Bundle;

import com.torleto.ludonight.R;

/**
 * Tells the rules of Color Flood, with a "Close" button back to the game.
 */
public class InfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_info_activity);
        // Close is wired here, handing InfoCloseListener this rules screen.
        findViewById(R.id.cfInfoClose).setOnClickListener(new InfoCloseListener(this));
    }
}
