/*
 * Plays each Snakes & Ladders board the way a player would. open() reaches the board from the
 * menu, the test swaps in a Dice so every roll is known, tapDie() rolls, and walk() runs the main
 * looper in 10 ms steps while recording each square the piece passes. An expected walk lists every
 * square of the animation, then the jump at a ladder or snake. Each Dice is built with the number
 * of faces its view shows per roll: 5 on the one-player board and 4 on the others. Tests set and
 * check the views' fields directly.
 */
package com.torleto.ludonight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torleto.ludonight.landing.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

/**
 * Snakes & Ladders: the menu, each mode played by taps on the die, the rules the modes share and
 * the exit dialog. Square numbers below are board indices (square number minus one).
 */
@RunWith(RobolectricTestRunner.class)
public class SnakesLaddersTest {
    /**
     * A die that settles on the given faces, one per roll. Each roll shows `frames` faces, and
     * like the views' own loop no face repeats the one before; every view starts on face 1.
     */
    static class Dice extends Random {
        /**
         * This is the count of nextInt calls that make one roll; only the last of them returns the
         * settled face.
         */
        final int frames;
        /**
         * The settled faces, 1 to 6, one per roll in order. A test must supply one for every roll
         * the view makes, or the index runs past the end of the array.
         */
        final int[] faces;
        /**
         * The number of nextInt calls so far; calls / frames is the index of the current roll.
         */
        int calls;
        /**
         * The face shown by the previous call, so the next frame can avoid it.
         */
        int last = 1;

        Dice(int frames, int... faces) {
            this.frames = frames;
            this.faces = faces;
        }

        /**
         * Ignores bound and returns a face counted from 0. For Dice(5, 6) the five calls show 2,
         * 1, 2, 1, then 6, and return 1, 0, 1, 0, 5.
         */
        @Override
        public int nextInt(int bound) {
            int face = this.faces[this.calls / this.frames];
            // Once this call is counted, a non-zero remainder means it is not the roll's last
            // frame, so a filler face is shown.
            if (++this.calls % this.frames != 0) {
                int settle = face;
                // Takes the smallest face equal to neither the one just shown nor the one being
                // settled on, so the final frame also differs from the frame before it.
                for (face = 1; face == this.last || face == settle; face++) {
                }
            }
            this.last = face;
            return face - 1;
        }
    }

    /** Clicks a menu button, opens the screen it starts and returns that screen's board. */
    @SuppressWarnings("unchecked")
    static <V extends View> V open(int button) throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(button).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Builds whichever screen the button's intent names, loaded by class name and started with
        // that same intent.
        Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        Activity game = Robolectric.buildActivity(type, next).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The board is the first child of the content view's root layout. V comes from the
        // caller's variable, so a wrong type fails with ClassCastException at that assignment.
        return (V) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Lifts a finger off the die, which the views centre at column 5, row 12 of an 11 x 18 screen. */
    static void tapDie(View board) {
        DisplayMetrics screen = board.getResources().getDisplayMetrics();
        // Only an ACTION_UP is sent, with down time 0, so the tests rely on the boards acting on
        // the lift alone. On a 1080 × 1920 screen the tap lands at (490.9, 1280).
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                5 * screen.widthPixels / 11f, 12 * screen.heightPixels / 18f, 0));
    }

    /** Lets the game run for the given time and returns the squares a piece stood on, in order. */
    static List<Integer> walk(IntSupplier square, int millis) {
        List<Integer> squares = new ArrayList<>(Arrays.asList(square.getAsInt()));
        for (int time = 0; time < millis; time += 10) {
            // Each step moves the simulated clock 10 ms and runs every task due by then; 3000 ms
            // makes 300 steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // A square is added only when it differs from the last one recorded, so a long stay is
            // listed once and a stay shorter than a step can be missed; != unboxes the Integer.
            if (squares.get(squares.size() - 1) != square.getAsInt()) {
                squares.add(square.getAsInt());
            }
        }
        return squares;
    }

    @Test
    public void landingRowOpensTheMenuAndExitClosesIt() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ViewGroup list = landing.findViewById(R.id.recycler_view);
        View row = list.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        float y = (row.getTop() + row.getBottom()) / 2f;
        // Taps at x = 10 on the second row, Snakes & Ladders.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        menu.findViewById(R.id.btnExit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void onePlayerWalksTheRollAndClimbsALadder() throws Exception {
        SolitaireView board = open(R.id.btnSinglePlayer);
        // Five frames settle on a single 6. Input locks as soon as the roll starts and returns
        // once the piece rests on 27.
        board.rollRandom = new Dice(5, 6);
        tapDie(board);
        assertFalse(board.inputReady);
        // Square 6 is the blue ladder's foot; its top is 27.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 27), walk(() -> board.currentCell, 3000));
        assertTrue(board.inputReady);
    }

    @Test
    public void twoPlayersTakeTurnsAndASnakeDropsThePiece() throws Exception {
        TwoPlayerView board = open(R.id.btnTwoPlayer);
        // Four frames per roll: player one settles on 3, then player two on 2.
        board.diceRandom = new Dice(4, 3, 2);
        // Starting on 20, a 3 ends on the snake's head at 23.
        board.player1Position = 20;
        tapDie(board);
        // Square 23 is a snake's head; its tail is 1.
        assertEquals(Arrays.asList(20, 21, 22, 23, 1), walk(() -> board.player1Position, 3000));
        // Player two does not move until the die is tapped again.
        assertEquals(Arrays.asList(0), walk(() -> board.player2Position, 3000));

        tapDie(board);
        assertEquals(Arrays.asList(0, 1, 2), walk(() -> board.player2Position, 3000));
        assertEquals(1, (int) board.player1Position);
        assertEquals(0, (int) board.state);
        assertTrue(board.inputReady);
    }

    @Test
    public void twoPlayersRestartWithPlayerOneAfterAWin() throws Exception {
        TwoPlayerView board = open(R.id.btnTwoPlayer);
        board.diceRandom = new Dice(4, 2, 3);
        // 97 + 2 reaches 99, the last index (square 100).
        board.player1Position = 97;
        tapDie(board);
        assertEquals(Arrays.asList(97, 98, 99), walk(() -> board.player1Position, 3000));
        assertTrue(board.gameOver && board.player1Wins);

        // While the game is over, a tap restarts it and also rolls the 3, so player one walks from
        // 0 to 3 and player two is back on 0.
        tapDie(board);
        assertFalse(board.gameOver);
        assertEquals(Arrays.asList(0, 1, 2, 3), walk(() -> board.player1Position, 3000));
        assertEquals(0, (int) board.player2Position);
    }

    @Test
    public void fourPlayersRollInTurnAndAnOvershootIsForfeited() throws Exception {
        MultiPlayerView board = open(R.id.btnMultiPlayer);
        // Each player rolls one more than the player before: 1, 2, 3, 4. Then player one rolls a 4
        // again.
        board.diceRandom = new Dice(4, 1, 2, 3, 4, 4);
        List<Integer> squares = new ArrayList<>(Arrays.asList(0));
        for (int player = 0; player < 4; player++) {
            final int mover = player;
            assertEquals(player, (int) board.currentPlayer);
            tapDie(board);
            // Every piece starts on 0 and rolls player + 1, so the expected walk grows by one
            // square per turn: [0, 1] for player 0 and [0, 1, 2, 3, 4] for player 3.
            squares.add(player + 1);
            assertEquals(squares, walk(() -> board.playerPositions[mover], 2500));
        }
        assertEquals(0, (int) board.currentPlayer);

        // From 97 a roll of 4 would pass 100: the piece stays and the next player rolls.
        board.playerPositions[0] = 97;
        tapDie(board);
        // 97 + 4 = 101 passes 99, so the walk stays [97] and the turn still passes on.
        assertEquals(Arrays.asList(97), walk(() -> board.playerPositions[0], 2500));
        assertEquals(1, (int) board.currentPlayer);
        assertTrue(board.inputEnabled);
    }

    @Test
    public void computerMovesAfterYouAndWinningThenATouchRestarts() throws Exception {
        VsCompView board = open(R.id.btnVsComp);
        // The faces in use are your 4, the computer's 2, your 3, and your 5 after the restart.
        board.diceRandom = new Dice(4, 4, 2, 3, 5, 1);
        tapDie(board);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), walk(() -> board.playerPos, 2500));
        assertFalse(board.inputReady);
        // The computer rolls by itself after your move, and this walk is given 4000 ms for that
        // turn.
        assertEquals(Arrays.asList(0, 1, 2), walk(() -> board.comPos, 4000));
        assertTrue(board.inputReady);

        board.playerPos = 96;
        tapDie(board);
        assertEquals(Arrays.asList(96, 97, 98, 99), walk(() -> board.playerPos, 3000));
        assertTrue(board.gameOver && board.playerWon);
        // The computer does not move after your winning roll.
        assertEquals(2, (int) board.comPos);

        tapDie(board);
        assertFalse(board.gameOver);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), walk(() -> board.playerPos, 2500));
        assertEquals(0, (int) board.comPos);
    }

    @Test
    public void backAsksBeforeLeavingEachGame() {
        List<Class<? extends Activity>> screens = Arrays.asList(GameActivity.class,
                TwoPlayerGameActivity.class, MultiPlayerGameActivity.class, VsCompGameActivity.class);
        // The running flags are static, so they are read through suppliers to get their value at
        // each check; entry i matches screen i.
        List<BooleanSupplier> running = Arrays.asList(() -> GameActivity.running,
                () -> TwoPlayerGameActivity.isGameRunning, () -> MultiPlayerGameActivity.running,
                () -> VsCompGameActivity.isGameRunning);
        for (int screen = 0; screen < 4; screen++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screens.get(screen)).setup();
            Activity game = controller.get();
            // Only a key-down is sent. Back must open a confirm dialog instead of leaving.
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The negative button keeps the game: the dialog closes, the screen stays and its flag
            // stays set.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing() || game.isFinishing());
            assertTrue(running.get(screen).getAsBoolean());

            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(game.isFinishing());
            assertFalse(running.get(screen).getAsBoolean());

            // Once the screen is destroyed its board stops redrawing: nothing is left queued.
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }
}
