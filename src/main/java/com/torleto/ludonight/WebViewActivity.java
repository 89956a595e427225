/*
 * Shows a remote web game page in a WebView with banner and interstitial ads, using the same Back
 * flow as the bundled-game screen. onKeyDown posts a started GameState to the static handler, a
 * WebViewHandler built last in onCreate, and showExitPopup gives the No button
 * WebViewDismissListener and the Yes button WebViewCloseListener.
 */
package com.torleto.ludonight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdView;
import com.torleto.ludonight.landing.LandingActivity;

import java.util.ArrayList;

public class WebViewActivity extends android.support.v7.app.m {
    WebView webView;
    protected Activity activity;
    PopupWindow exitPopup;
    /**
     * Static and replaced by each onCreate; exitToLanding clears all messages pending on it.
     */
    protected static Handler handler;
    private LinearLayout webViewContainer;
    private com.google.android.gms.ads.g interstitialAd;
    void showExitPopup(GameState state) {
        // Returns at once while a popup is visible, so repeated Back presses do nothing.
        if(this.exitPopup != null && this.exitPopup.isShowing()) {
            return;
        }

        View view = ((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_game_exit, null);
        ArrayList<Button> buttons = new ArrayList<>();

        buttons.add(view.findViewById(R.id.noPopupBtn));
        buttons.add(view.findViewById(R.id.yesPopupBtn));
        this.exitPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A finishing activity's window can no longer host a popup, so it is shown only while the
        // activity is alive; the listeners below are still attached.
        if(!this.activity.isFinishing()) {
            this.exitPopup.showAtLocation(this.webViewContainer, Gravity.CENTER, 0, 0);
        }

        buttons.get(0).setOnClickListener(new WebViewDismissListener(this));
        buttons.get(1).setOnClickListener(new WebViewCloseListener(this));
    }
    final void exitToLanding() {
        // Pending messages are removed before finish so none can reopen the popup afterwards.
        handler.removeCallbacksAndMessages(null);
        this.finish();
        this.startActivity(new Intent(this, LandingActivity.class));
        if(this.interstitialAd != null && this.interstitialAd.c()) {
            this.interstitialAd.d();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        activity = WebViewActivity.this;
        this.webViewContainer = (LinearLayout)findViewById(R.id.layout_web_view);
        this.webView = (WebView)this.findViewById(R.id.webview);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, link navigation goes to that client instead of being handed
        // off to a browser.
        webView.setWebViewClient(new WebViewClientImpl(this));
        // The page is loaded over HTTPS from a remote host, not from app assets.
        webView.loadUrl("https://www.puzzle-host.example/2048master/index2048.html");
        // Ad setup failures are caught so the page still shows without ads.
        try {
            AdLicenseHelper.initLicense(this);
            interstitialAd = new com.google.android.gms.ads.g(this);
            interstitialAd.a(getResources().getString(R.string.unit_id_inter));
            this.interstitialAd = AdLicenseHelper.loadInterstitial(this,interstitialAd);
            AdLicenseHelper.loadBanner(this, (AdView) this.findViewById(R.id.adView));

        }
        catch (Exception e)
        {

        }
        this.handler = new WebViewHandler(this,Looper.getMainLooper());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameState state = new GameState();
            state.setStarted(true);
            this.handler.obtainMessage(0, state).sendToTarget();
            // Returning true consumes Back, so the system does not finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
