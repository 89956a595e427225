/*
 * Hosts a game screen. onCreate loads sounds, drops the title bar, sets the layout, marks the
 * static running flag true and sets up interstitial and banner ads through AdLicenseHelper. Back
 * key presses are intercepted and routed to an exit dialog whose buttons are handled by
 * GameQuitDialogListener and GameDialogListener.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;

public class GameActivity extends Activity {
    /**
     * Static, so the flag is shared across instances and other classes rather than held per
     * activity; onCreate sets it true.
     */
    protected static Boolean running;
    com.google.android.gms.ads.g interstitialAd;

    protected void showExitDialog() {
        new AlertDialog.Builder(this).setMessage("Do you want to exit game?").setPositiveButton("Yes", new GameQuitDialogListener(this)).setNegativeButton("No", new GameDialogListener(this)).show();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.loadSounds(getApplicationContext());
        // The title bar must be dropped before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snk_solitaire_activity);
        running = true;
        AdLicenseHelper.initLicense(this);
        this.interstitialAd = new com.google.android.gms.ads.g(this);
        this.interstitialAd.a(getResources().getString(R.string.unit_id_inter));
        // The field is overwritten with whatever loadInterstitial returns, after the unit id was
        // set on the object created above.
        this.interstitialAd = AdLicenseHelper.loadInterstitial(this, this.interstitialAd);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdLicenseHelper.loadBanner(this, adView);
        // A fresh request built from c_2.a_2 is passed to the banner as well, after the helper
        // call.
        adView.a(new c_2.a_2().a());
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit prompt instead of closing at once.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        showExitDialog();
        return true;
    }
}
