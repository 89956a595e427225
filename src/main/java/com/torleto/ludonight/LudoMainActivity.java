/*
 * Main menu. On first launch it seeds a stored coin balance and shows it in total_points, then
 * wires animated buttons to listeners for the two game modes, rating, share and a rewarded ad. The
 * balance lives in default SharedPreferences as the string coins_count, and addCoins keeps the
 * on-screen text and that entry in step. setupAds fills the rewardedAd field that showAd reads.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.c_2;

public class LudoMainActivity extends Activity {
    Button multiplayerButton;
    Button vsCompButton;
    ImageButton ratingButton;
    ImageButton rewardedAdButton;
    ImageButton shareButton;
    protected Activity activity;
    private com.google.android.gms.ads.e.c rewardedAd;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private RelativeLayout rootLayout;

    /**
     * Adds coinsWon to the number currently displayed, not to the stored one, so total_points must
     * hold plain integer text. For example, 100000 shown plus 500 writes 100500 to both the view
     * and coins_count.
     */
    final void addCoins(int coinsWon) {
        TextView totalPoints = (TextView) findViewById(R.id.total_points);
        int count = Integer.parseInt(totalPoints.getText().toString()) + coinsWon;
        totalPoints.setText("" + count);
        this.prefsEditor.putString("coins_count", "" + count);
        // apply writes to disk in the background, while the in-memory preferences see the new
        // value at once.
        this.prefsEditor.apply();
    }

    /**
     * Obtains the ad object, requests an ad, then attaches MainRewardListener; showAd relies on
     * rewardedAd being set here.
     */
    private void setupAds() {
        this.rewardedAd = com.google.android.gms.ads.h.a(this);
        requestAd();
        this.rewardedAd.a(new MainRewardListener(this));
    }

    private void requestAd() {
        this.rewardedAd.a("YOUR_AD_UNIT_ID", new c_2.a_2().a());
    }

    public void showAd() {
        // P is reached only when ia returns true; otherwise the call does nothing.
        if (this.rewardedAd.ia()) {
            this.rewardedAd.P();
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ludo_activity_main);
        this.rootLayout = (RelativeLayout) findViewById(R.id.layoutLudoMain);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefsEditor = this.prefs.edit();
        // The coin_state_saved flag makes the 100000 seed happen only once, so later launches keep
        // the stored balance.
        if (!this.prefs.contains("coin_state_saved")) {
            this.prefsEditor.putBoolean("coin_state_saved", true);
            this.prefsEditor.putString("coins_count", "100000");
            this.prefsEditor.apply();
        }
        TextView totalPoints = (TextView) findViewById(R.id.total_points);
        // Shows the stored string as is; the seeding above guarantees the key exists by this
        // point.
        totalPoints.setText(this.prefs.getString("coins_count", null));
        com.google.android.gms.ads.h.a(this, getResources().getString(R.string.app_id));
        Animation button_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        // Both buttons share one endless zoom animation object.
        button_animation.setRepeatCount(Animation.INFINITE);
        this.multiplayerButton = (Button) findViewById(R.id.btnLudoMultiplayer);
        this.multiplayerButton.setOnClickListener(new MainToSubClickListener(this));
        this.multiplayerButton.startAnimation(button_animation);
        this.vsCompButton = (Button) findViewById(R.id.btnLudoVsComp);
        this.vsCompButton.setOnClickListener(new MainToSubCompClickListener(this));
        this.vsCompButton.startAnimation(button_animation);
        Animation animation = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        this.ratingButton = (ImageButton) findViewById(R.id.btnRating);
        this.ratingButton.setOnClickListener(new RatingClickListener(this));
        this.shareButton = (ImageButton) findViewById(R.id.btnShare);
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        // Ads are set up before the rewarded-ad button gets its listener, so rewardedAd is already
        // set when that button is wired.
        setupAds();
        this.rewardedAdButton = (ImageButton) findViewById(R.id.btnRewardedAd);
        Animation ra_animation = new AlphaAnimation(1.0f, 0.4f);
        ra_animation.setDuration(200L);
        ra_animation.setInterpolator(new LinearInterpolator());
        ra_animation.setRepeatCount(Animation.INFINITE);
        // Each cycle reverses, so alpha pulses between 1.0 and 0.4.
        ra_animation.setRepeatMode(Animation.REVERSE);
        this.rewardedAdButton.startAnimation(ra_animation);
        this.rewardedAdButton.setOnClickListener(new MainClickListener(this));
    }
}
