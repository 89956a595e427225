package com.torleto.ludonight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * The Ludo board: 15 by 15 cells with the yards in the corners (red top left, then clockwise
 * green, yellow and blue), the 52-square track, the home columns and the centre, and each active
 * player's die beside its yard. The game runs on its own thread (runGameLoop) and asks for redraws
 * through ViewInvalidateHandler.
 */
public class LudoVsCompView extends View {
    /**
     * Positions: below 0 in the yard, 0 to 50 on the track, 51 to 55 in the home column, 56 home.
     */
    static final int HOME = 56;
    static final int[] COLOURS = {Color.parseColor("#E53935"), Color.parseColor("#43A047"),
            Color.parseColor("#FDD835"), Color.parseColor("#1E88E5")};
    static final int[] DICE_IDS = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3,
            R.drawable.dice4, R.drawable.dice5, R.drawable.dice6};
    /**
     * Red's quarter of the track from its starting square; the other quarters are this one turned
     * a quarter clockwise per colour.
     */
    static final int[][] TRACK = {{1, 6}, {2, 6}, {3, 6}, {4, 6}, {5, 6}, {6, 5}, {6, 4}, {6, 3},
            {6, 2}, {6, 1}, {6, 0}, {7, 0}, {8, 0}};
    /**
     * Red's yard spots by token number; the other colours use these turned like TRACK.
     */
    static final int[][] YARD = {{1, 1}, {4, 1}, {1, 4}, {4, 4}};
    /**
     * Centre of each colour's die in cells; the board starts at row 0, so -1 is above it.
     */
    static final float[][] DICE = {{3, -1}, {12, -1}, {12, 16}, {3, 16}};

    /**
     * Also used as the lock: the game thread moves tokens while the UI thread draws and reads
     * taps.
     */
    final ArrayList<Token> tokens = new ArrayList<>();
    /**
     * Looked up by colour index, so players must be in colour order, with index i at position i.
     */
    final ArrayList<HashMap<Integer, Drawable>> diceFaces = new ArrayList<>();
    volatile PlayerInfo currentPlayer;
    /**
     * The tokens a person may pick from while the loop waits for the pick, else null.
     */
    volatile ArrayList<Token> choices;
    ArrayList<PlayerInfo> players;
    /**
     * Starts at 1 because the face maps only hold keys 1 to 6.
     */
    int[] diceValues = {1, 1, 1, 1};
    Random diceRandom = new Random();
    long pauseDelay = 600;
    long stepDelay = 120;
    Thread gameThread;
    /**
     * Zero until onSizeChanged runs.
     */
    float cell = 0, left = 0, top = 0;
    Paint[] colourPaints = new Paint[4];
    Paint whitePaint, outlinePaint, ringPaint, textPaint;
    private ViewInvalidateHandler invalidateHandler;

    public LudoVsCompView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.invalidateHandler = new ViewInvalidateHandler(this, Looper.getMainLooper());
        this.players = LudoVsCompActivity.players;
        for (PlayerInfo player : this.players) {
            HashMap<Integer, Drawable> faces = new HashMap<>();
            // Faces are built for inactive players too, so diceFaces stays aligned with colour
            // indices.
            for (int face = 1; face < 7; face++) {
                faces.put(face, getResources().getDrawable(DICE_IDS[face - 1]));
            }
            this.diceFaces.add(faces);
            if (!player.isActive()) {
                continue;
            }
            // The first active player in colour order starts.
            if (this.currentPlayer == null) {
                this.currentPlayer = player;
            }
            for (int number = 0; number < 4; number++) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(COLOURS[player.getIndex()]);
                drawable.setStroke(3, Color.BLACK);
                this.tokens.add(new Token(player.getIndex(), number, drawable));
            }
        }
        for (int p = 0; p < 4; p++) {
            this.colourPaints[p] = paint(COLOURS[p], Paint.Style.FILL, 1);
        }
        this.whitePaint = paint(Color.WHITE, Paint.Style.FILL, 1);
        this.outlinePaint = paint(Color.BLACK, Paint.Style.STROKE, 1);
        this.ringPaint = paint(Color.BLACK, Paint.Style.STROKE, 5);
        this.textPaint = paint(Color.BLACK, Paint.Style.FILL, 1);
    }

    private static Paint paint(int colour, Paint.Style style, float width) {
        Paint paint = new Paint();
        paint.setColor(colour);
        paint.setStyle(style);
        paint.setStrokeWidth(width);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        return paint;
    }

    /**
     * Turns a point in cell units a quarter clockwise round the board's centre, times times.
     */
    static float[] rotate(float x, float y, int times) {
        // Turns about the board's centre (7.5, 7.5): (x, y) goes to (15 - y, x), so red's first
        // square (1.5, 6.5) turns to (8.5, 1.5), green's.
        for (int i = 0; i < times; i++) {
            float turned = 15 - y;
            y = x;
            x = turned;
        }
        return new float[]{x, y};
    }

    /**
     * Where, in cell units, a token of player with that number and position stands (its centre).
     */
    static float[] spot(int player, int position, int number) {
        if (position < 0) {
            return rotate(YARD[number][0] + 0.5f, YARD[number][1] + 0.5f, player);
        }
        // square % 13 picks the entry in red's quarter and square / 13 how many quarters to turn
        // it.
        if (position <= 50) {
            int square = square(player, position);
            return rotate(TRACK[square % 13][0] + 0.5f, TRACK[square % 13][1] + 0.5f, square / 13);
        }
        // Home column squares 51 to 55 are cells 1 to 5 of row 7; home is cell 6, in the centre.
        return rotate(Math.min(position - 50, 6) + 0.5f, 7.5f, player);
    }

    /**
     * The track square (0 to 51, red's start is 0) of a position on player's way, or -1 off the
     * track.
     */
    static int square(int player, int position) {
        // Example: yellow (2) at position 45 is square (26 + 45) % 52 = 19.
        return position < 0 || position > 50 ? -1 : (13 * player + position) % 52;
    }

    /**
     * Pixel rectangle of the cell-unit rectangle (x1, y1, x2, y2) turned to player's side.
     */
    RectF cellRect(float x1, float y1, float x2, float y2, int player) {
        // Turning can swap which corner is smaller, hence min and max below.
        float[] a = rotate(x1, y1, player);
        float[] b = rotate(x2, y2, player);
        return new RectF(this.left + Math.min(a[0], b[0]) * this.cell, this.top + Math.min(a[1], b[1]) * this.cell,
                this.left + Math.max(a[0], b[0]) * this.cell, this.top + Math.max(a[1], b[1]) * this.cell);
    }

    /**
     * Sets the token's bounds to where it stands; colours sit a little apart on a shared square.
     */
    void place(Token token) {
        float[] at = spot(token.getPlayer(), token.getPosition(), token.getNumber());
        // Each colour is nudged sideways by (player - 1.5) eighths of a cell: red -0.1875 cell,
        // blue +0.1875.
        int x = (int) (this.left + at[0] * this.cell + (token.getPlayer() - 1.5f) * this.cell / 8);
        int y = (int) (this.top + at[1] * this.cell);
        int r = (int) (this.cell * 0.35f);
        token.getDrawable().setBounds(x - r, y - r, x + r, y + r);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Two rows of cells above and below the board hold the dice.
        this.cell = Math.min(w / 15f, h / 19f);
        // Example: 1080 by 1920 gives cell 72 (1080 / 15 beats 1920 / 19), left 0 and top 276 +
        // 144 = 420.
        this.left = (w - 15 * this.cell) / 2;
        this.top = (h - 19 * this.cell) / 2 + 2 * this.cell;
        // Every face gets the same bounds, so a new roll only swaps which face is drawn.
        for (int p = 0; p < this.diceFaces.size(); p++) {
            int x = (int) (this.left + DICE[p][0] * this.cell);
            int y = (int) (this.top + DICE[p][1] * this.cell);
            int r = (int) (this.cell * 0.8f);
            for (Drawable face : this.diceFaces.get(p).values()) {
                face.setBounds(x - r, y - r, x + r, y + r);
            }
        }
        // The game thread may be moving tokens on a later size change.
        synchronized (this.tokens) {
            for (Token token : this.tokens) {
                place(token);
            }
        }
        // The game starts only once, after the first size is known, so place works with a real
        // cell size.
        if (this.gameThread == null) {
            this.gameThread = new Thread(new MainGameLoopRunnable(this));
            this.gameThread.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(cellRect(0, 0, 15, 15, 0), this.whitePaint);
        for (int p = 0; p < 4; p++) {
            canvas.drawRect(cellRect(0, 0, 6, 6, p), this.colourPaints[p]);
            // The white inset leaves a border of 0.75 cell in the yard's colour.
            canvas.drawRect(cellRect(0.75f, 0.75f, 5.25f, 5.25f, p), this.whitePaint);
            for (int[] yard : YARD) {
                RectF spot = cellRect(yard[0] + 0.1f, yard[1] + 0.1f, yard[0] + 0.9f, yard[1] + 0.9f, p);
                canvas.drawOval(spot, this.outlinePaint);
            }
            // Cells 1 to 5 of row 7 are the home column squares that spot uses for positions 51 to
            // 55.
            for (int k = 1; k < 6; k++) {
                RectF square = cellRect(k, 7, k + 1, 8, p);
                canvas.drawRect(square, this.colourPaints[p]);
                canvas.drawRect(square, this.outlinePaint);
            }
            // The centre's triangle points from the home column's end to the middle.
            float[] a = rotate(6, 6, p), b = rotate(6, 9, p), c = rotate(7.5f, 7.5f, p);
            Path triangle = new Path();
            triangle.moveTo(this.left + a[0] * this.cell, this.top + a[1] * this.cell);
            triangle.lineTo(this.left + b[0] * this.cell, this.top + b[1] * this.cell);
            triangle.lineTo(this.left + c[0] * this.cell, this.top + c[1] * this.cell);
            triangle.close();
            canvas.drawPath(triangle, this.colourPaints[p]);
        }
        // Quarter i / 13 of the track, square i % 13 within it.
        for (int i = 0; i < 52; i++) {
            int[] t = TRACK[i % 13];
            RectF square = cellRect(t[0], t[1], t[0] + 1, t[1] + 1, i / 13);
            // Each colour's starting square wears its colour.
            canvas.drawRect(square, i % 13 == 0 ? this.colourPaints[i / 13] : this.whitePaint);
            canvas.drawRect(square, this.outlinePaint);
        }
        // Drawn after the squares so the board's edge stays on top.
        canvas.drawRect(cellRect(0, 0, 15, 15, 0), this.outlinePaint);
        this.textPaint.setTextSize(this.cell * 0.6f);
        for (PlayerInfo player : this.players) {
            if (!player.isActive()) {
                continue;
            }
            Drawable die = this.diceFaces.get(player.getIndex()).get(this.diceValues[player.getIndex()]);
            die.draw(canvas);
            // The ring marks whose turn it is.
            if (player == this.currentPlayer) {
                canvas.drawRect(die.getBounds(), this.ringPaint);
            }
            String name = player.getLabel().length() > 0 ? player.getLabel() : player.getName();
            canvas.drawText(name, die.getBounds().right + this.cell / 4, die.getBounds().centerY(), this.textPaint);
        }
        ArrayList<Drawable> drawables = new ArrayList<>();
        // Only the drawables are copied under the lock; sorting and drawing happen outside it.
        synchronized (this.tokens) {
            for (Token token : this.tokens) {
                drawables.add(token.getDrawable());
            }
        }
        Collections.sort(drawables, new DrawableCenterYComparator(this));
        for (Drawable drawable : drawables) {
            drawable.draw(canvas);
        }
        // Read once, since the game thread can set it to null between the check and the loop.
        ArrayList<Token> picks = this.choices;
        if (picks != null) {
            for (Token token : picks) {
                canvas.drawCircle(token.getDrawable().getBounds().exactCenterX(), token.getDrawable().getBounds().exactCenterY(),
                        this.cell * 0.5f, this.ringPaint);
            }
        }
    }

    /**
     * A person's tap on their die or one of their tokens goes to the game loop.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PlayerInfo player = this.currentPlayer;
        // Returns true for every event so ACTION_DOWN is consumed and ACTION_UP still arrives;
        // taps during the computer's turn go nowhere.
        if (event.getAction() != MotionEvent.ACTION_UP || player.isComputer()) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        TileState tap = new TileState();
        Drawable die = this.diceFaces.get(player.getIndex()).get(this.diceValues[player.getIndex()]);
        if (die.getBounds().contains(x, y)) {
            tap.setIcon(die);
        }
        synchronized (this.tokens) {
            for (Token token : this.tokens) {
                // Only the current player's tokens; one lying over the die takes the tap, since it
                // is set last.
                if (token.getPlayer() == player.getIndex() && token.getDrawable().getBounds().contains(x, y)) {
                    tap.setIcon(token.getDrawable());
                }
            }
        }
        // Taps that hit nothing are not queued.
        if (tap.getIcon() != null) {
            LudoVsCompActivity.viewQueue.offer(tap);
        }
        return true;
    }

    /**
     * Asks the UI thread to redraw: the icon's area, all tokens (selected), the current die
     * (visible) or, with none of them, the whole view.
     */
    void redraw(Drawable icon, boolean selected, boolean visible) {
        TileState state = new TileState();
        state.setIcon(icon);
        state.setSelected(selected);
        state.setVisible(visible);
        // Posted to the main looper because the game thread cannot touch the view.
        this.invalidateHandler.obtainMessage(0, state).sendToTarget();
    }

    void pause(long delay) {
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Tokens of player that can move the roll: out of the yard only on a 6, and no further than
     * home.
     */
    ArrayList<Token> legalMoves(int player, int roll) {
        ArrayList<Token> moves = new ArrayList<>();
        synchronized (this.tokens) {
            for (Token token : this.tokens) {
                int position = token.getPosition();
                // Example: from 53 a 3 reaches home (56) but a 4 does not; tokens already home
                // never qualify.
                if (token.getPlayer() == player && (position < 0 ? roll == 6 : position + roll <= HOME)) {
                    moves.add(token);
                }
            }
        }
        return moves;
    }

    /**
     * The opposing token that moving token by roll would send home: one standing alone on the
     * square it lands on, unless that is a starting square. Null if none.
     */
    Token capturable(Token token, int roll) {
        // Uses the token's position before it moves; a yard token lands on its own square 0.
        int target = square(token.getPlayer(), token.getPosition() < 0 ? 0 : token.getPosition() + roll);
        // square gives -1 in the home column, and every multiple of 13 is a colour's starting
        // square.
        if (target < 0 || target % 13 == 0) {
            return null;
        }
        ArrayList<Token> there = new ArrayList<>();
        synchronized (this.tokens) {
            for (Token other : this.tokens) {
                if (other.getPlayer() != token.getPlayer() && square(other.getPlayer(), other.getPosition()) == target) {
                    there.add(other);
                }
            }
        }
        // Two or more opposing tokens on the square, of any colours, cannot be taken.
        return there.size() == 1 ? there.get(0) : null;
    }

    /**
     * Moves token by roll (out of the yard onto its starting square), one square at a time, and
     * sends a token it lands on alone back to its yard.
     */
    void move(Token token, int roll) {
        // Taken before the move, because capturable adds roll to the current position.
        Token captured = capturable(token, roll);
        int target = token.getPosition() < 0 ? 0 : token.getPosition() + roll;
        while (token.getPosition() < target) {
            // Position and bounds change together under the lock, so a draw never sees one without
            // the other.
            synchronized (this.tokens) {
                token.setPosition(token.getPosition() + 1);
                place(token);
            }
            redraw(token.getDrawable(), false, false);
            pause(this.stepDelay);
        }
        if (captured != null) {
            synchronized (this.tokens) {
                captured.setPosition(-1);
                place(captured);
            }
        }
        redraw(null, false, false);
    }

    /**
     * The computer's pick: a capture if it has one, else a token out of the yard on a 6, else its
     * furthest token.
     */
    Token computerChoice(ArrayList<Token> moves, int roll) {
        // moves must not be empty.
        Token furthest = moves.get(0);
        Token out = null;
        for (Token token : moves) {
            if (capturable(token, roll) != null) {
                return token;
            }
            if (token.getPosition() < 0) {
                out = token;
            }
            if (token.getPosition() > furthest.getPosition()) {
                furthest = token;
            }
        }
        return out != null ? out : furthest;
    }

    /**
     * Gives player the next rank once all its tokens are home; when only one active player is
     * left, that one takes the last rank and true is returned (the game is over).
     */
    boolean updateRanks(PlayerInfo player) {
        synchronized (this.tokens) {
            for (Token token : this.tokens) {
                if (token.getPlayer() == player.getIndex() && token.getPosition() < HOME) {
                    return false;
                }
            }
        }
        // rank is 1 plus the number of active players already ranked; player itself still has
        // score 0.
        int rank = 1;
        PlayerInfo last = null;
        int remaining = 0;
        for (PlayerInfo other : this.players) {
            if (other.isActive() && other.getScore() > 0) {
                rank++;
            } else if (other.isActive() && other != player) {
                remaining++;
                last = other;
            }
        }
        player.setScore(rank);
        // Example: with four active players, the second to finish gets rank 2 and two others
        // remain, so play goes on.
        if (remaining > 1) {
            return false;
        }
        last.setScore(rank + 1);
        return true;
    }

    /**
     * The end of the game for the screen: the players, ready when the person (a labelled first
     * player, so a game with a stake) came first.
     */
    GameState finalState() {
        GameState state = new GameState();
        // A new list holding the same PlayerInfo objects.
        state.setPlayers(new ArrayList<>(this.players));
        PlayerInfo first = this.players.get(0);
        // A first player without a label, or played by the computer, never makes the state ready.
        state.setReady(first.getLabel().length() > 0 && !first.isComputer() && first.getScore() == 1);
        return state;
    }

    /**
     * The next active player in colour order who still has tokens to bring home.
     */
    void nextPlayer() {
        int index = this.currentPlayer.getIndex();
        // Always steps at least once; it needs an active unranked player, and updateRanks ends the
        // game before none are left.
        do {
            index = (index + 1) % 4;
        } while (!this.players.get(index).isActive() || this.players.get(index).getScore() > 0);
        this.currentPlayer = this.players.get(index);
    }

    /**
     * Waits for a person's tap on one of wanted; taps on anything else are dropped. Null once the
     * game stops.
     */
    Drawable waitForTap(Collection<Drawable> wanted) throws InterruptedException {
        // Taps made before the wait began (out of turn) do not count.
        LudoVsCompActivity.viewQueue.clear();
        // Taps made before the wait began (out of turn) are dropped by the clear above.
        while (LudoVsCompActivity.running) {
            Drawable icon = LudoVsCompActivity.viewQueue.take().getIcon();
            if (icon != null && wanted.contains(icon)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Rings the tokens a person may move and waits until one is tapped; null once the game stops.
     */
    Token pickToken(ArrayList<Token> moves) throws InterruptedException {
        ArrayList<Drawable> icons = new ArrayList<>();
        for (Token token : moves) {
            icons.add(token.getDrawable());
        }
        // Set before the redraw so onDraw rings these tokens, and cleared once one is picked.
        this.choices = moves;
        redraw(null, true, false);
        Drawable icon = waitForTap(icons);
        this.choices = null;
        redraw(null, true, false);
        // icons and moves share an order, so the drawable's index finds its token.
        return icon == null ? null : moves.get(icons.indexOf(icon));
    }

    /**
     * The game: each turn the player rolls (a person by tapping the die, the computer after a
     * pause), moves a token if one can move, and rolls again after a 6; ends when one player is
     * left or the screen stops it.
     */
    void runGameLoop() throws InterruptedException {
        while (LudoVsCompActivity.running) {
            PlayerInfo player = this.currentPlayer;
            int index = player.getIndex();
            if (player.isComputer()) {
                // A null from waitForTap means the game stopped; continue leads back to the
                // running check.
                pause(this.pauseDelay);
            } else if (waitForTap(this.diceFaces.get(index).values()) == null) {
                continue;
            }
            // A roll from 1 to 6.
            int roll = this.diceRandom.nextInt(6) + 1;
            this.diceValues[index] = roll;
            SoundManager.soundPlayer.playSound(1, 1, false);
            redraw(null, false, true);
            ArrayList<Token> moves = legalMoves(index, roll);
            Token chosen = null;
            // A single legal move is made at once, even for a person.
            if (moves.size() == 1) {
                chosen = moves.get(0);
            } else if (moves.size() > 1 && player.isComputer()) {
                pause(this.pauseDelay);
                chosen = computerChoice(moves, roll);
            } else if (moves.size() > 1) {
                chosen = pickToken(moves);
            }
            if (chosen != null) {
                move(chosen, roll);
                SoundManager.soundPlayer.playSound(3, 1, false);
                if (updateRanks(player)) {
                    SoundManager.soundPlayer.playSound(5, 1, false);
                    // Hands the result to the screen's handler; returning ends the game thread.
                    LudoVsCompActivity.gameHandler.obtainMessage(0, finalState()).sendToTarget();
                    return;
                }
            }
            // Another turn only after a 6 that moved a token, and only while the player is
            // unranked.
            if (chosen == null || roll != 6 || player.getScore() > 0) {
                nextPlayer();
            }
            redraw(null, false, false);
        }
    }
}
