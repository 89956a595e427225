/*
 * Tests the menu and the setup screen. prefs is the app's default preferences, the same store the
 * activities read, so a balance the test writes is the one the next click sees. click performs a
 * click and returns the intent it started, or null. players checks that the intent targets the
 * game screen and unpacks its PLAYER_LIST.
 */
package com.torleto.ludonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LudoMenuTest {
    /**
     * Robolectric resets the application between tests, so each test starts from the initial
     * balance.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static LudoMainActivity menu() {
        return Robolectric.buildActivity(LudoMainActivity.class).setup().get();
    }

    private static Intent click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // Reading the next started intent consumes it, so each click's result is read once; null
        // means the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ArrayList<PlayerInfo> players(Intent game) {
        assertEquals(LudoVsCompActivity.class.getName(), game.getComponent().getClassName());
        // PLAYER_LIST is the CellList that SubCompStartListener puts in the intent; getCells
        // returns the players in seat order.
        return ((CellList) game.getSerializableExtra("PLAYER_LIST")).getCells();
    }

    @Test
    public void balanceStartsAt100000GrowsBy500PerAdAndLastsAcrossRestarts() {
        TextView balance = menu().findViewById(R.id.total_points);
        assertEquals("100000", balance.getText().toString());
        // The rewarded-ad button is found through the balance text's root view, on the same menu
        // screen.
        balance.getRootView().findViewById(R.id.btnRewardedAd).performClick();
        assertEquals("100500", balance.getText().toString());
        // A second menu built from scratch also shows 100500, so the coins were saved and not only
        // displayed.
        assertEquals("100500", ((TextView) menu().findViewById(R.id.total_points)).getText().toString());
    }

    @Test
    public void menuButtonsStartTheStakelessGameRateAndShare() {
        LudoMainActivity menu = menu();
        // Multiplayer seats four people, all active, none a computer, each with an empty label.
        ArrayList<PlayerInfo> people = players(click(menu, R.id.btnLudoMultiplayer));
        assertEquals(4, people.size());
        for (PlayerInfo player : people) {
            assertTrue(player.isActive());
            assertFalse(player.isComputer());
            assertEquals("", player.getLabel());
        }
        Intent rate = click(menu, R.id.btnRating);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.torleto.ludonight", rate.getDataString());
        Intent share = click(menu, R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.torleto.ludonight"));
        // No stake game has started, so no stake is recorded.
        assertNull(prefs.getString("current_game_coins_invested", null));
    }

    @Test
    public void stakeMustBeCoveredAndIsTakenOffBeforeTheGameStarts() {
        LudoMainActivity menu = menu();
        // A balance of 1500 covers the 1000 stake but not the 2000 one.
        prefs.edit().putString("coins_count", "1500").apply();
        Intent next = click(menu, R.id.btnLudoVsComp);
        LudoMainSubCompActivity setup = Robolectric.buildActivity(LudoMainSubCompActivity.class, next).setup().get();

        // Choosing 2000 with 1500 coins opens the dialog at once through SubCompFourthListener's
        // check.
        setup.findViewById(R.id.btnCoins2000).performClick();
        AlertDialog tooLow = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not enough coins!!", shadowOf(tooLow).getTitle().toString());
        // The neutral button is the Ok that only dismisses the dialog.
        tooLow.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tooLow.isShowing());
        // Play with 2000 still selected starts nothing and opens a new dialog instead of reusing
        // the old one, and the balance stays at 1500.
        assertNull(click(setup, R.id.btnPlayLudo));
        assertNotSame(tooLow, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("1500", prefs.getString("coins_count", null));

        setup.findViewById(R.id.btnCoins1000).performClick();
        setup.findViewById(R.id.btnLudoVsCompTwoPlayer).performClick();
        ArrayList<PlayerInfo> two = players(click(setup, R.id.btnPlayLudo));
        // The balance falls from 1500 to 500 and the 1000 stake is stored under
        // current_game_coins_invested.
        assertEquals("500", prefs.getString("coins_count", null));
        assertEquals("1000", prefs.getString("current_game_coins_invested", null));
        for (PlayerInfo player : two) {
            // In a two-player game only indices 0 and 2, the opposite seats, are active, and only
            // index 0, you, is not a computer.
            assertEquals(player.getIndex() % 2 == 0, player.isActive());
            assertEquals(player.getIndex() != 0, player.isComputer());
            assertFalse(player.getLabel().isEmpty());
        }

        setup.findViewById(R.id.btnRewardedAd).performClick();
        // The ad adds 500, taking the balance from 500 back to 1000.
        assertEquals("1000", prefs.getString("coins_count", null));
        setup.findViewById(R.id.btnLudoVsCompMultiplayer).performClick();
        ArrayList<PlayerInfo> four = players(click(setup, R.id.btnPlayLudo));
        // 1000 - 1000 leaves 0, so a balance equal to the stake passes the coins < stake check.
        assertEquals("0", prefs.getString("coins_count", null));
        for (PlayerInfo player : four) {
            // Each player's index matches its place in the list.
            assertEquals(player.getIndex(), four.indexOf(player));
            assertTrue(player.isActive());
        }
    }
}
