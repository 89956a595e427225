package com.torleto.ludonight.cf;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleto.ludonight.R;

import java.util.Random;

/**
 * Color Flood: a 12 by 12 board of six colours, flooded from the top-left cell one chosen colour
 * at a time until it is one colour; the fewest moves for the board size are kept as the best.
 */
public class CfMainActivity extends Activity implements NameDialogHost.NameListener {
    /**
     * The board size also keys the best score in HighScoreStore.
     */
    static final int COLUMNS = 12;
    static final int ROWS = 12;
    // Red, orange, yellow, green, blue, purple: light enough for black button text.
    static final int[] COLOURS = {0xFFEF5350, 0xFFFFA726, 0xFFFFEE58, 0xFF66BB6A, 0xFF42A5F5, 0xFFAB47BC};
    /**
     * Not seeded, so each new game deals a different board; the field can be replaced with a
     * seeded one.
     */
    Random random = new Random();
    /**
     * Indexed [row][column]; each value is an index into COLOURS, 0 to 5.
     */
    final int[][] board = new int[ROWS][COLUMNS];
    int moves;
    HighScoreStore highScoreStore;
    GridLayout boardGrid;
    TextView movesText;
    TextView bestText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_main_activity);
        this.highScoreStore = new HighScoreStore(PreferenceManager.getDefaultSharedPreferences(this));
        this.boardGrid = (GridLayout) findViewById(R.id.cfBoard);
        this.movesText = (TextView) findViewById(R.id.cfMoves);
        this.bestText = (TextView) findViewById(R.id.cfBest);
        // 24 dp per cell, e.g. 72 px at density 3.0.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        // One plain View per cell, added row by row, so child i is row i / 12, column i % 12.
        for (int i = 0; i < ROWS * COLUMNS; i++) {
            this.boardGrid.addView(new View(this), size, size);
        }
        LinearLayout colours = (LinearLayout) findViewById(R.id.cfColours);
        // cfColours needs at least six children in COLOURS order; button i floods with colour i.
        for (int i = 0; i < COLOURS.length; i++) {
            colours.getChildAt(i).setBackgroundColor(COLOURS[i]);
            colours.getChildAt(i).setOnClickListener(new ColourClickListener(this, i));
        }
        findViewById(R.id.cfNewGame).setOnClickListener(new NewGameListener(this));
        findViewById(R.id.cfInfo).setOnClickListener(new InfoOpenListener(this));
        // Called only after every cell view exists, since showBoard recolours them.
        newGame();
    }

    /**
     * Deals a new board from the random field and sets the moves to 0.
     */
    void newGame() {
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                this.board[row][column] = this.random.nextInt(COLOURS.length);
            }
        }
        this.moves = 0;
        showBoard();
        // An empty name shows the plain best, clearing the last winner's name.
        showBest("");
    }

    /**
     * Floods the board with a colour; a choice that changes the board counts one move, and a
     * board of one colour is a win. A won board takes no more choices.
     */
    void chooseColour(int colour) {
        // isWon comes first so a won board is never flooded again; a colour that changes nothing
        // costs no move.
        if (isWon() || !flood(this.board, colour)) {
            return;
        }
        this.moves++;
        showBoard();
        // The best is saved only on a win that beats the stored score, and before the name is
        // asked.
        if (isWon() && this.highScoreStore.isImprovement(COLUMNS, ROWS, this.moves)) {
            this.highScoreStore.saveScore(COLUMNS, ROWS, this.moves);
            // Refreshes the best at once; the name comes later through onNameEntered.
            showBest("");
            new NameDialogHost(this, this).show();
        }
    }

    boolean isWon() {
        for (int[] row : this.board) {
            for (int colour : row) {
                // Every cell is compared with the top-left one, so any single colour is a win.
                if (colour != this.board[0][0]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Recolours the region joined to the top-left cell through up, down, left and right
     * neighbours; returns false, changing nothing, when the region already has that colour.
     */
    static boolean flood(int[][] cells, int colour) {
        // Without this check fill would recurse without end, as recoloured cells would still equal
        // from.
        if (cells[0][0] == colour) {
            return false;
        }
        // from is read before any cell changes.
        fill(cells, 0, 0, cells[0][0], colour);
        return true;
    }

    private static void fill(int[][] cells, int row, int column, int from, int to) {
        // Changed cells no longer equal from, which ends the recursion; depth can reach 144 calls
        // on a 12 by 12 board.
        if (row < 0 || column < 0 || row >= cells.length || column >= cells[row].length || cells[row][column] != from) {
            return;
        }
        cells[row][column] = to;
        fill(cells, row - 1, column, from, to);
        fill(cells, row + 1, column, from, to);
        fill(cells, row, column - 1, from, to);
        fill(cells, row, column + 1, from, to);
    }

    void showBoard() {
        for (int i = 0; i < ROWS * COLUMNS; i++) {
            // Child 13, for example, is row 1, column 1.
            this.boardGrid.getChildAt(i).setBackgroundColor(COLOURS[this.board[i / COLUMNS][i % COLUMNS]]);
        }
        this.movesText.setText("Moves: " + this.moves);
    }

    /**
     * Shows the best for this board size, with the player's name when one is given.
     */
    void showBest(String name) {
        // The score is read first but shown only when hasScore says one exists.
        int best = this.highScoreStore.getScore(COLUMNS, ROWS);
        if (!this.highScoreStore.hasScore(COLUMNS, ROWS)) {
            this.bestText.setText("Best: -");
        } else if (name.length() == 0) {
            this.bestText.setText("Best: " + best);
        } else {
            this.bestText.setText(name + ": new best, " + best + " moves");
        }
    }

    @Override
    public void onNameEntered(String name) {
        showBest(name);
    }
}
