package com.torleto.ludonight.cf;

import android.app.Activity;

// Placeholder until issue 6 is done.
public class CfMainActivity extends Activity {
}
