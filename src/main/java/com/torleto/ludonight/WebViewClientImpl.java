package com.torleto.ludonight;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that the game opens inside its WebView.
 */
class WebViewClientImpl extends WebViewClient {
    final WebViewActivity activity;

    WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading here and returning true keeps links in this WebView instead of handing them to a
        // browser.
        view.loadUrl(url);
        return true;
    }
}
