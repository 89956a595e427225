package com.torleto.ludonight;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdView;

/**
 * Four-player screen with banner and interstitial ads.
 */
public class MultiPlayerGameActivity extends Activity {
    protected static Boolean running;
    com.google.android.gms.ads.g interstitialAd;

    protected void showExitDialog() {
        new AlertDialog.Builder(this).setMessage("Do you want to exit game?").setPositiveButton("Yes", new MultiPlayerExitListener(this)).setNegativeButton("No", new MultiPlayerCancelListener(this)).show();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.loadSounds(getApplicationContext());
        // Feature 1 removes the title bar; it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.snk_four_player_activity);
        // Static flag the game code checks to keep running.
        running = true;
        AdLicenseHelper.initLicense(this);
        this.interstitialAd = new com.google.android.gms.ads.g(this);
        this.interstitialAd.a(getResources().getString(R.string.unit_id_inter));
        this.interstitialAd = AdLicenseHelper.loadInterstitial(this, this.interstitialAd);
        AdLicenseHelper.loadBanner(this, (AdView) findViewById(R.id.adView));
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keycode 4 is Back; it is turned into an exit confirmation.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        showExitDialog();
        return true;
    }
}
