/*
 * Checks the two games shown in a WebView. Each loads its page on start, and back raises an exit
 * popup before returning to the landing list. For 2048, a followed link must load in the same
 * view. backNoYes holds the back, No, Yes sequence that both tests share.
 */
package com.torleto.ludonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.torleto.ludonight.landing.LandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class WebGamesTest {
    @Before
    public void loadSoundsAsTheLandingListDoes() {
        SoundManager.loadSounds(RuntimeEnvironment.getApplication());
    }

    @Test
    public void game2048LoadsItsPageKeepsLinksAndAsksBeforeLeaving() {
        WebViewActivity game = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        ShadowWebView web = shadowOf(game.webView);
        assertEquals("https://www.puzzle-host.example/2048master/index2048.html", web.getLastLoadedUrl());
        String link = "https://www.puzzle-host.example/2048master/help.html";
        // The client claims the link by returning true and loads it itself, so it becomes the
        // view's last URL.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(game.webView, link));
        assertEquals(link, web.getLastLoadedUrl());
        // The supplier reads exitPopup at each call, so every check sees the popup in place at
        // that moment.
        backNoYes(game, game.webView, () -> game.exitPopup);
    }

    @Test
    public void radiusRaidLoadsItsAssetPageAndAsksBeforeLeaving() {
        RadiusRaidActivity game = Robolectric.buildActivity(RadiusRaidActivity.class).setup().get();
        assertEquals("file:///android_asset/min.html", shadowOf(game.webView).getLastLoadedUrl());
        backNoYes(game, game.webView, () -> game.exitPopup);
    }

    /** Back opens the exit popup, "No" closes it on the same page, "Yes" returns to the landing list. */
    private static void backNoYes(Activity game, WebView webView, Supplier<PopupWindow> popup) {
        String page = shadowOf(webView).getLastLoadedUrl();
        // Pass 0 presses No and pass 1 presses Yes. Each pass must see the popup shown after back
        // and hidden after the click.
        for (int i = 0; i < 2; i++) {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(popup.get().isShowing());
            popup.get().getContentView().findViewById(i == 0 ? R.id.noPopupBtn : R.id.yesPopupBtn).performClick();
            assertFalse(popup.get().isShowing());
        }
        // Neither back press navigated the WebView, so its last URL is unchanged.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertTrue(game.isFinishing());
        // Yes finishes the game and starts LandingActivity.
        assertEquals(LandingActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
