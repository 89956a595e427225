/*
 * Runs the computer game screen end to end under Robolectric. stakeGame goes from the menu through
 * the setup screen to the game intent, and start builds the game with a seeded die and no delays.
 * awaitPerson and playToEnd then let the game thread run until it waits for a tap. Each test
 * checks the score popup rows and the stored balance against the outcome that its seed produces.
 */
package com.torleto.ludonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LudoGameTest {
    /**
     * Set by stakeGame and by the multiplayer test; each of them builds a new menu.
     */
    private LudoMainActivity menu;

    /** The intent that Play on the setup screen (opened by "Vs Computer") starts, stake 1000. */
    private Intent stakeGame(boolean twoPlayers) {
        // A new menu reads the stored balance, which LudoMenuTest shows starts at 100000.
        this.menu = Robolectric.buildActivity(LudoMainActivity.class).setup().get();
        this.menu.vsCompButton.performClick();
        LudoMainSubCompActivity setup = Robolectric.buildActivity(LudoMainSubCompActivity.class,
                shadowOf(this.menu).getNextStartedActivity()).setup().get();
        if (twoPlayers) {
            // Without this click the game seats three computers, as the four-name row in the
            // lost-game test shows.
            setup.twoPlayerRadio.performClick();
        }
        // Play takes the 1000 stake off the balance before it starts the game intent.
        setup.playButton.performClick();
        return shadowOf(setup).getNextStartedActivity();
    }

    /** Starts the game screen with seeded dice and no pauses; its view starts the loop on layout. */
    static LudoVsCompActivity start(Intent intent, long seed) {
        // Stopping at create() lets the die and the delays be replaced before start, resume and
        // visible lead to the layout.
        ActivityController<LudoVsCompActivity> game = Robolectric.buildActivity(LudoVsCompActivity.class, intent).create();
        LudoVsCompView view = view(game.get());
        // A seeded Random makes each roll repeatable; the back-button test checks red's die
        // against new Random(3).nextInt(6) + 1.
        view.diceRandom = new Random(seed);
        // With zero delays the game thread never pauses between steps, so a whole game fits within
        // awaitPerson's 30-second limit.
        view.pauseDelay = 0;
        view.stepDelay = 0;
        game.start().resume().visible();
        // Idling the main looper runs the work that was posted while the activity became visible.
        shadowOf(Looper.getMainLooper()).idle();
        return game.get();
    }

    static LudoVsCompView view(Activity activity) {
        // The game view is taken as the first child of this layout; the cast fails if another view
        // comes first.
        return (LudoVsCompView) ((ViewGroup) activity.findViewById(R.id.linearLayoutLudoVsComp)).getChildAt(0);
    }

    static void tap(LudoVsCompView view, Drawable drawable) {
        // A down and an up at the centre of the drawable's bounds make a tap where the token or
        // die is drawn.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, drawable.getBounds().centerX(), drawable.getBounds().centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, drawable.getBounds().centerX(), drawable.getBounds().centerY(), 0));
    }

    /** Waits until the loop waits for a person (true) or has ended (false). */
    static boolean awaitPerson(LudoVsCompView view) throws InterruptedException {
        // Thirty seconds of wall-clock time cap the wait, so a stuck loop makes this return false
        // instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (view.gameThread.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The main looper is idled just before this check, so the work the loop posted has
            // run. A WAITING thread with an empty viewQueue is then taken to be waiting for a tap.
            if (view.gameThread.getState() == Thread.State.WAITING && LudoVsCompActivity.viewQueue.isEmpty()) {
                return true;
            }
            // A 1 ms sleep lets the game thread move between polls.
            Thread.sleep(1);
        }
        // Once the thread has ended or time has run out, join and a last idle let its final posts,
        // such as the score popup, be handled before the checks.
        view.gameThread.join(1000);
        shadowOf(Looper.getMainLooper()).idle();
        return false;
    }

    /** Plays to the end: a person taps their die, and of the ringed tokens the first. */
    static void playToEnd(LudoVsCompView view) throws InterruptedException {
        // The loop stops when awaitPerson returns false. If that came from the time limit, the
        // thread is still alive and the check below fails.
        while (awaitPerson(view)) {
            ArrayList<Token> choices = view.choices;
            // When choices is set, the first ringed token is tapped; otherwise the tap goes to the
            // drawable at index 1 of the current player's dice faces, which stands for their die.
            tap(view, choices != null ? choices.get(0).getDrawable() : view.diceFaces.get(view.currentPlayer.getIndex()).get(1));
        }
        assertFalse(view.gameThread.isAlive());
    }

    static String row(LudoVsCompActivity game, int index) {
        // Reads the row at the given index of the popup's score table, treating each cell as a
        // TextView.
        TableRow row = (TableRow) ((TableLayout) game.popup.getContentView().findViewById(R.id.score_table)).getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Cells are joined with single spaces and the end is trimmed, giving for example "Rank
            // 1 2" in a two-player game.
            text.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    /** Plays a stake game with seed 1 to the end and checks the score popup's rows and the balance. */
    private LudoVsCompActivity playStakeGame(boolean twoPlayers, String names, String ranks, String coins, String balance) throws Exception {
        LudoVsCompActivity game = start(stakeGame(twoPlayers), 1);
        playToEnd(view(game));
        assertEquals("Player Name " + names, row(game, 0));
        assertEquals("Rank " + ranks, row(game, 1));
        assertEquals("Coins Won " + coins, row(game, 2));
        assertEquals(balance, PreferenceManager.getDefaultSharedPreferences(game).getString("coins_count", null));
        return game;
    }

    @Test
    public void stakeGameAgainstOneComputerIsWonAndPaysTheStakeTwiceLessAHundred() throws Exception {
        // The balance of 100000 less the 1000 stake leaves 99000, and the win pays 1900, twice the
        // stake less 100, giving 100900.
        LudoVsCompActivity game = playStakeGame(true, "You Yel", "1 2", "1900 0", "100900");
        // New game must close the score popup.
        game.newGameButton.performClick();
        assertFalse(game.popup.isShowing());
    }

    @Test
    public void stakeGameAgainstThreeComputersIsLostAndPaysNothing() throws Exception {
        // With four players the 1900 goes to Yel in rank 1, and your balance stays at 100000 -
        // 1000 = 99000.
        LudoVsCompActivity game = playStakeGame(false, "You Gre Yel Blu", "4 3 1 2", "0 0 1900 0", "99000");
        // Exit goes back to the menu activity.
        game.exitButton.performClick();
        assertEquals(LudoMainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void multiplayerIsAPassAndPlayGameOfFourPeopleWithoutCoins() throws Exception {
        this.menu = Robolectric.buildActivity(LudoMainActivity.class).setup().get();
        this.menu.multiplayerButton.performClick();
        // The multiplayer intent goes straight to the game, with no setup screen and no stake,
        // here with seed 2.
        LudoVsCompActivity game = start(shadowOf(this.menu).getNextStartedActivity(), 2);
        playToEnd(view(game));
        // Without computers the names are full colour names.
        assertEquals("Player Name Red Green Yellow Blue", row(game, 0));
        assertEquals("Rank 2 4 1 3", row(game, 1));
        // Only two rows: a game without a stake has no Coins Won row.
        assertEquals(2, ((TableLayout) game.popup.getContentView().findViewById(R.id.score_table)).getChildCount());
    }

    @Test
    public void backOpensTheExitPopupWhereNoKeepsPlayingAndYesStopsTheLoop() throws Exception {
        // Seed 3 with one computer. In each pass the test waits for your turn, presses back and
        // answers the popup: No first, then Yes.
        LudoVsCompActivity game = start(stakeGame(true), 3);
        LudoVsCompView view = view(game);
        for (int i = 0; i < 2; i++) {
            assertTrue(awaitPerson(view));
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(game.popup.isShowing());
            game.popup.getContentView().findViewById(i == 0 ? R.id.noPopupBtn : R.id.yesPopupBtn).performClick();
            assertFalse(game.popup.isShowing());
            // After No the game continues and this tap rolls your die; after Yes the tap lands on
            // a stopped game.
            tap(view, view.diceFaces.get(0).get(1));
        }
        // Yes must end the game thread within 5 seconds.
        view.gameThread.join(5000);
        assertFalse(view.gameThread.isAlive());
        // Red's die is expected to still hold seed 3's first value, so the tap made after Yes must
        // not have rolled again.
        assertEquals(new Random(3).nextInt(6) + 1, view.diceValues[0]);
        // Yes also starts the menu activity.
        assertEquals(LudoMainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
