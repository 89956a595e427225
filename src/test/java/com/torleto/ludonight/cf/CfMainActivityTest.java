/*
 * Plays the colour-flood game on a 12 × 12 board dealt from Random(42), so every run plays the
 * same board. playToWin clicks colour buttons until isWon, counts only the clicks that change the
 * top-left cell, and checks that the moves label agrees. The best score is kept in HighScoreStore
 * over the default shared preferences, keyed by board size. Tests seed a best, win, then check the
 * stored best, the best label and the name dialog a new best brings up. Two tests call flood and
 * the store directly.
 */
package com.torleto.ludonight.cf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torleto.ludonight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CfMainActivityTest {
    static HighScoreStore store() {
        // Robolectric gives each test fresh shared preferences, so the store is empty until a test
        // saves to it. A new store reads the same preferences the activity's wins are saved to.
        return new HighScoreStore(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    }

    /** Starts the game on a board dealt from a seeded Random. */
    static CfMainActivity start() {
        ActivityController<CfMainActivity> controller = Robolectric.buildActivity(CfMainActivity.class);
        // The activity exists but onCreate has not run, so the seeded Random is in place before
        // the first board is dealt.
        controller.get().random = new Random(42);
        return controller.setup().get();
    }

    static String text(CfMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks each colour button twice in turn (the second click changes nothing) until the board
     * is won; returns the clicks that changed it.
     */
    static int playToWin(CfMainActivity activity) {
        ViewGroup colours = activity.findViewById(R.id.cfColours);
        int changes = 0;
        for (int i = 0; !activity.isWon(); i++) {
            // Each colour is clicked twice in a row: i = 0 and 1 pick colour 0, i = 2 and 3 pick
            // colour 1, and so on, cycling through COLOURS.
            int colour = i / 2 % CfMainActivity.COLOURS.length;
            // Clicking the colour the top-left cell already has changes nothing and is not a move,
            // so the second click of a pair does not count.
            if (activity.board[0][0] != colour) {
                changes++;
            }
            colours.getChildAt(colour).performClick();
        }
        assertEquals("Moves: " + changes, text(activity, R.id.cfMoves));
        return changes;
    }

    static void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is the name prompt, which must be showing.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.cfNameInput)).setText(name);
    }

    @Test
    public void firstWinRecordsTheMovesAndTheButtonConfirmsTheName() {
        CfMainActivity activity = start();
        assertEquals("Best: -", text(activity, R.id.cfBest));
        int moves = playToWin(activity);
        // This board's best is stored under the key (12, 12).
        assertEquals(moves, store().getScore(12, 12));
        assertEquals("Best: " + moves, text(activity, R.id.cfBest));
        enterName("Ann");
        ShadowDialog.getLatestDialog().findViewById(R.id.cfNameConfirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ann: new best, " + moves + " moves", text(activity, R.id.cfBest));
    }

    @Test
    public void winWithFewerMovesTakesTheNameFromDone() {
        // A saved best of 1000 moves makes any win an improvement.
        store().saveScore(12, 12, 1000);
        CfMainActivity activity = start();
        int moves = playToWin(activity);
        assertEquals(moves, store().getScore(12, 12));
        enterName("Bea");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cfNameInput)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Bea: new best, " + moves + " moves", text(activity, R.id.cfBest));
    }

    @Test
    public void anEmptyNameShowsTheBestAlone() {
        store().saveScore(12, 12, 1000);
        CfMainActivity activity = start();
        int moves = playToWin(activity);
        enterName("");
        ShadowDialog.getLatestDialog().findViewById(R.id.cfNameConfirm).performClick();
        // An empty name leaves the plain best label.
        assertEquals("Best: " + moves, text(activity, R.id.cfBest));
    }

    @Test
    public void laterWinWithMoreMovesKeepsTheBestAndAsksNoName() {
        // A best of 1 could only be beaten by a win in 0 moves, so no name prompt appears.
        store().saveScore(12, 12, 1);
        CfMainActivity activity = start();
        assertEquals("Best: 1", text(activity, R.id.cfBest));
        playToWin(activity);
        assertEquals(1, store().getScore(12, 12));
        assertEquals("Best: 1", text(activity, R.id.cfBest));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newGameDealsANewBoardAndZeroesTheMoves() {
        CfMainActivity activity = start();
        ((ViewGroup) activity.findViewById(R.id.cfColours)).getChildAt((activity.board[0][0] + 1) % 6).performClick();
        // The click before this picks (c + 1) % 6, where c is the top-left colour, which is
        // another colour, so exactly one move counts.
        assertEquals("Moves: 1", text(activity, R.id.cfMoves));
        String before = Arrays.deepToString(activity.board);
        activity.findViewById(R.id.cfNewGame).performClick();
        assertEquals("Moves: 0", text(activity, R.id.cfMoves));
        // Comparing the deepToString texts checks that the new deal differs in at least one cell.
        assertFalse(before.equals(Arrays.deepToString(activity.board)));
        ViewGroup grid = activity.findViewById(R.id.cfBoard);
        // Grid children follow row order: child i is row i / 12, column i % 12, so child 13 is row
        // 1, column 1.
        for (int i = 0; i < 144; i++) {
            assertEquals(CfMainActivity.COLOURS[activity.board[i / 12][i % 12]], ((ColorDrawable) grid.getChildAt(i).getBackground()).getColor());
        }
    }

    @Test
    public void infoOpensTheRulesAndCloseFinishesThem() {
        CfMainActivity activity = start();
        activity.findViewById(R.id.cfInfo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        info.findViewById(R.id.cfInfoClose).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void floodRecoloursOnlyTheRegionJoinedThroughFourNeighbours() {
        int[][] board = {{0, 0, 1}, {1, 0, 2}, {0, 2, 0}};
        // Cells (0,0), (0,1) and (1,1) join the top-left 0 through up, down, left and right. The
        // 0s at (2,0) and (2,2) touch that region only diagonally, so they stay 0.
        assertTrue(CfMainActivity.flood(board, 1));
        assertArrayEquals(new int[][] {{1, 1, 1}, {1, 1, 2}, {0, 2, 0}}, board);
        // Flooding with the colour already at the top left returns false and leaves the board as
        // it was.
        assertFalse(CfMainActivity.flood(board, 1));
        assertArrayEquals(new int[][] {{1, 1, 1}, {1, 1, 2}, {0, 2, 0}}, board);
    }

    @Test
    public void aBestImprovesOnlyWhenStrictlyLowerAndPerBoardSize() {
        HighScoreStore store = store();
        // With nothing saved, any count improves and getScore returns -1.
        assertTrue(store.isImprovement(10, 12, 50));
        store.saveScore(10, 12, 20);
        assertTrue(store.isImprovement(10, 12, 19));
        assertFalse(store.isImprovement(10, 12, 20));
        assertFalse(store.isImprovement(10, 12, 21));
        // (10, 12) and (12, 10) are separate keys.
        assertTrue(store.isImprovement(12, 10, 50));
        assertEquals(-1, store.getScore(12, 10));
    }
}
