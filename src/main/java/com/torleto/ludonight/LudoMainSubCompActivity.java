/*
 * Setup screen before a game against the computer. Radio buttons choose the mode and the coin
 * amount, and the play button is handled by SubCompStartListener. It shares the coins_count
 * preference with the main menu. Its rewarded ad is wired like the main menu's, and addCoins
 * changes the stored balance. showNotEnoughCoinsDialog reports whatever count it is given.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.google.android.gms.ads.c_2;

public class LudoMainSubCompActivity extends Activity {
    Button playButton;
    RadioButton twoPlayerRadio;
    RadioButton vsCompMultiplayerRadio;
    RadioButton coins1000Radio;
    RadioButton coins2000Radio;
    ImageButton rewardedAdButton;
    private com.google.android.gms.ads.e.c rewardedAd;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private void setupAds() {
        this.rewardedAd = com.google.android.gms.ads.h.a(this);
        requestAd();
        this.rewardedAd.a(new SubCompRewardListener(this));
    }

    /**
     * Unlike the main menu's version, this reads the balance from preferences. coins_count must
     * therefore already hold integer text, which LudoMainActivity seeds on first launch. For
     * example, 2000 stored plus 300 becomes 2300.
     */
    final void addCoins(int coinsWon) {
        int count = Integer.parseInt(prefs.getString("coins_count", null)) + coinsWon;
        this.prefsEditor.putString("coins_count", "" + count);
        this.prefsEditor.apply();
    }

    private void requestAd() {
        // Called from setupAds before the reward listener is attached.
        this.rewardedAd.a("YOUR_AD_UNIT_ID", new c_2.a_2().a());
    }

    public void showAd() {
        if (this.rewardedAd.ia()) {
            this.rewardedAd.P();
        }
    }

    /**
     * Builds a titled dialog whose message embeds the given count; 500 gives "You have only 500
     * coins.". Ok is handled by SubCompDialogListener.
     */
    protected void showNotEnoughCoinsDialog(int coins) {
        new AlertDialog.Builder(this).setTitle("Not enough coins!!").setMessage("You have only " + coins + " coins.").setIcon(R.drawable.coin).setNeutralButton("Ok", new SubCompDialogListener(this)).show();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoundManager.loadSounds(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_main_sub_comp);
        this.vsCompMultiplayerRadio = (RadioButton) findViewById(R.id.btnLudoVsCompMultiplayer);
        this.vsCompMultiplayerRadio.setOnClickListener(new SubCompFirstListener(this));
        this.twoPlayerRadio = (RadioButton) findViewById(R.id.btnLudoVsCompTwoPlayer);
        this.twoPlayerRadio.setOnClickListener(new SubCompSecondListener(this));
        this.coins1000Radio = (RadioButton) findViewById(R.id.btnCoins1000);
        this.coins1000Radio.setOnClickListener(new SubCompThirdListener(this));
        this.coins2000Radio = (RadioButton) findViewById(R.id.btnCoins2000);
        this.coins2000Radio.setOnClickListener(new SubCompFourthListener(this));
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefsEditor = this.prefs.edit();
        this.playButton = (Button) findViewById(R.id.btnPlayLudo);
        this.playButton.setOnClickListener(new SubCompStartListener(this));
        // setupAds runs before the rewarded-ad button is wired, so its listener finds rewardedAd
        // set.
        setupAds();
        this.rewardedAdButton = (ImageButton) findViewById(R.id.btnRewardedAd);
        // Same pulsing alpha as the main menu's rewarded-ad button: 200 ms per pass from 1.0 to
        // 0.4, reversed on each repeat, forever.
        Animation ra_animation = new AlphaAnimation(1.0f, 0.4f);
        ra_animation.setDuration(200L);
        ra_animation.setInterpolator(new LinearInterpolator());
        ra_animation.setRepeatCount(Animation.INFINITE);
        ra_animation.setRepeatMode(Animation.REVERSE);
        this.rewardedAdButton.startAnimation(ra_animation);
        this.rewardedAdButton.setOnClickListener(new SubCompRefreshListener(this));
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.main; returning true lets the menu show.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed and does nothing; other items go to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
