/*
 * Hosts the game screen built from snk_four_player_activity. onCreate loads sounds, drops the
 * title bar, sets the static running flag and sets up interstitial and banner ads through
 * AdLicenseHelper. Back is intercepted to show an exit dialog handled by MultiPlayerExitListener
 * and MultiPlayerCancelListener.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.google.android.gms.ads.AdView;

public class MultiPlayerGameActivity extends Activity {
    /**
     * Static, so it is shared across instances; onCreate sets it true.
     */
    protected static Boolean running;
    com.google.android.gms.ads.g interstitialAd;

    protected void showExitDialog() {
        new AlertDialog.Builder(this).setMessage("Do you want to exit game?").setPositiveButton("Yes", new MultiPlayerExitListener(this)).setNegativeButton("No", new MultiPlayerCancelListener(this)).show();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.loadSounds(getApplicationContext());
        // The title bar must be dropped before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snk_four_player_activity);
        running = true;
        AdLicenseHelper.initLicense(this);
        this.interstitialAd = new com.google.android.gms.ads.g(this);
        this.interstitialAd.a(getResources().getString(R.string.unit_id_inter));
        // The field is replaced by whatever loadInterstitial returns, after the unit id was set on
        // the object created above.
        this.interstitialAd = AdLicenseHelper.loadInterstitial(this, this.interstitialAd);
        AdLicenseHelper.loadBanner(this, (AdView) findViewById(R.id.adView));
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is turned into an exit confirmation.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        showExitDialog();
        return true;
    }
}
