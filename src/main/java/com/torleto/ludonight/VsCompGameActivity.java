/*
 * Hosts the board screen for play against the computer, set up like the two-player screen but with
 * its own layout and static running flag. Back opens a Yes/No dialog wired to
 * VsCompQuitDialogListener and VsCompDialogListener.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.google.android.gms.ads.AdView;

public class VsCompGameActivity extends Activity{
    /**
     * Shared by all instances and null until the first onCreate sets it to true.
     */
    protected static Boolean isGameRunning = null;
    com.google.android.gms.ads.g interstitialAd;

    protected void showExitDialog(){
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit game?")
                .setPositiveButton("Yes",
                        new VsCompQuitDialogListener(this))
                .setNegativeButton("No",
                        new VsCompDialogListener(this)).show();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reloading sounds replaces the shared SoundPlayer and its pool on each onCreate.
        SoundManager.loadSounds(getApplicationContext());
        // The title bar must be dropped before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snk_vs_comp_activity);
        isGameRunning = true;
        // An exception thrown during ad setup is not caught here and aborts onCreate.
        AdLicenseHelper.initLicense(this);
        interstitialAd = new com.google.android.gms.ads.g(this);
        interstitialAd.a(getResources().getString(R.string.unit_id_inter));
        this.interstitialAd = AdLicenseHelper.loadInterstitial(this,interstitialAd);
        AdLicenseHelper.loadBanner(this, (AdView) this.findViewById(R.id.adView));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true keeps the system from finishing the activity on Back.
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
