/*
 * Runs a bundled HTML game in a WebView scaled to the screen width, with banner and interstitial
 * ads around it. Back is not handled directly: onKeyDown sends a started GameState to the static
 * handler, RadiusRaidHandler passes it to showExitPopup, and the popup's No and Yes buttons go to
 * RadiusRaidNoListener and RadiusRaidYesListener. The handler is created last in onCreate, so this
 * Back path works only after onCreate completes.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdView;
import com.torleto.ludonight.landing.LandingActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RadiusRaidActivity extends android.support.v7.app.m {
    WebView webView;
    protected Activity activity;
    PopupWindow exitPopup;
    /**
     * Static, so each new instance overwrites it; exitToLanding clears every message queued on it.
     */
    protected static Handler handler;
    private LinearLayout webViewContainer;
    private com.google.android.gms.ads.g interstitialAd;
    void showExitPopup(GameState state) {
        // Returns early while a popup is already showing, so repeated Back presses never stack
        // popups.
        if(this.exitPopup != null && this.exitPopup.isShowing()) {
            return;
        }

        View view = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_game_exit, null);
        ArrayList<Button> buttons = new ArrayList<>();

        buttons.add(view.findViewById(R.id.noPopupBtn));
        buttons.add(view.findViewById(R.id.yesPopupBtn));
        this.exitPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A popup cannot be attached to the window of an activity that is finishing, so it is
        // shown only while the activity is alive; the button listeners are still attached.
        if(!this.activity.isFinishing()) {
            this.exitPopup.showAtLocation(this.webViewContainer, Gravity.CENTER, 0, 0);
        }

        // Index 0 is the No button and index 1 the Yes button, matching the order in which they
        // were added above.
        buttons.get(0).setOnClickListener(new RadiusRaidNoListener(this));
        buttons.get(1).setOnClickListener(new RadiusRaidYesListener(this));
    }
    final void exitToLanding() {
        // Dropping queued messages first stops a pending Back message from reopening the popup on
        // the finished activity.
        handler.removeCallbacksAndMessages(null);
        this.finish();
        this.startActivity(new Intent(this, LandingActivity.class));
        if(this.interstitialAd != null && this.interstitialAd.c()) {
            this.interstitialAd.d();
        }
    }
    /**
     * Returns the WebView zoom percent that makes a 1320-pixel-wide page fill the display; for
     * example, a 1080-pixel screen gives 1080 / 1320 * 100 = 81.8, truncated to 81.
     */
    private int computeInitialScale() {
        Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return (int) (display.getWidth() / 1320.0 * 100.0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radius_activity);
        InputStream inputStream = null;
        activity = RadiusRaidActivity.this;
        this.webViewContainer = (LinearLayout)findViewById(R.id.layout_web_view);
        this.webView = (WebView)this.findViewById(R.id.webview);
        WebSettings settings = this.webView.getSettings();
        // Lets the page run JavaScript and use DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        this.webView.setPadding(0, 0, 0, 0);
        int scale = this.computeInitialScale();
        this.webView.setInitialScale(scale);
        this.webView.setWebChromeClient(new WebChromeClient());
        try {
            inputStream = getResources().getAssets().open("min.html");
            String html = inputStream.toString();
            System.out.println("assets : " + html);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        webView.loadUrl("file:///android_asset/min.html");

        try {
            // Ad setup sits in a try block so any failure leaves the game page running without
            // ads.
            AdLicenseHelper.initLicense(this);

            interstitialAd = new com.google.android.gms.ads.g(this);
            interstitialAd.a(getResources().getString(R.string.unit_id_inter));
            // The return value of loadInterstitial replaces the field; exitToLanding null-checks
            // it before using it.
            this.interstitialAd = AdLicenseHelper.loadInterstitial(this,interstitialAd);
            AdLicenseHelper.loadBanner(this, (AdView) this.findViewById(R.id.adView));
        }
        catch (Exception e)
        {

        }
        this.handler = new RadiusRaidHandler(this,Looper.getMainLooper());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameState state = new GameState();
            state.setStarted(true);
            // Routing Back through the handler queues the popup on the main looper instead of
            // showing it from inside the key callback.
            this.handler.obtainMessage(0, state).sendToTarget();
            // Returning true consumes Back so the default handling does not finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
