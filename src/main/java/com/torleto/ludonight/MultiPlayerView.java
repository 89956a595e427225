package com.torleto.ludonight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MultiPlayerView extends View {
    // board
    Paint        gridPaint;            // for drawing board
    Paint        yellowFillPaint;      // for drawing yellow player pieces
    Paint        greenFillPaint;       // for drawing green player pieces
    Paint        blueFillPaint;        // for drawing blue player pieces
    Paint        redFillPaint;         // for drawing red player pieces
    Paint        yellowStrokePaint;      // for marking the yellow player's target square
    Paint        greenStrokePaint;       // for marking the green player's target square
    Paint        blueStrokePaint;        // for marking the blue player's target square
    Paint        redStrokePaint;         // for marking the red player's target square
    Paint        winBoxPaint;            // for drawing win box color 
    Paint        bannerPaint;            // for drawing banner color 
    Paint        winBorderPaint;         // for drawing winner border box 
    Paint        lightTilePaint;         // for drawing light tile of board
    Paint        darkTilePaint;          // for drawing dark tile of board
    Paint        turnPaint;              // for drawing the blinking dice circle
    Paint        alertPaint;             // red fill paint, not used for drawing
    Paint        labelPaint;             // for drawing numbers on the tile
    Paint        smallTextPaint;         // small text paint, not used for drawing
    Paint        pathGreenPaint;         // for drawing the green snake body
    Paint        startStrokePaint;       // for drawing the snake head line
    Paint        bodyStrokePaint;        // for drawing snake body 
    Paint        bodyInnerPaint;         // for drawing snake inner body
    Paint        bodyEdgePaint;          // for drawing snake outer body 
    Paint        ladderPaint;            // for drawing the ladder in yellow
    Paint        rungPaint;              // for drawing the black outline under the ladder
    Paint        diceBackPaint;          // for drawing the dice circle background
    public  ArrayList<PieceState> squares;   // board squares from 1 at the bottom to 100 at the top

    // pieces
    Integer playerPositions[] = {0,0,0,0};  // index of the board square, 0-99
    String  playerNames[] = {"YELLOW","GREEN","BLUE","RED"};           // color names
    Paint   playerFills[] = new Paint[4];    // separate paint for each player: yellow, green, blue, red
    Paint   playerStrokes[] = new Paint[4];    // separate paint for each player: yellow, green, blue, red
    Path    snakePath;                       // path for snake path on straight square
    Path    snakeShadowPath;                 // path for inner snake path 
    Integer playerCount = 4;                 // number of players
    Integer currentPlayer = 0;               // 0-3, index into positions []
    Integer turnStartPos = 0;                // position of the current player before the move
    Integer winner = 0;                      // index of the winning player

    // board dimensions
    float   cellHeight = 0;                  // normalize the screen using square offsets
    float   cellWidth = 0;                   // dito

    // turn state
    public Integer turnState = 0;           // turn states: 0 start, 1 roll, 2 moving, 3 snake/ladder jump
    Random diceRandom = new Random();       // PRNG for dice
    Random spareRandom = new Random();      // PRNG for spare use
    Integer moveCount = 0;                  // iterate through steps for moving player
    Integer pathStep = 0;                   // step index along a snake or ladder path
    Integer rollCount = 0;                  // iterate through random numbers while rolling ie turnState == 1
    Integer rollLimit = 0;                  // how many times to roll the dice ie turnState == 1
    Integer diceValue = 1;                  // current number on the die
    ArrayList<Integer> pathToMove;          // array to store moving path either route or reachable

    // timers are measurred in milliseconds 
    long    rollDelay = 130;
    long    moveDelay = 130;
    long    turnDelay = 300;
    long    stepDelay = 130;
    long    idleDelay = 1200;

    // toggles the dice circle color while waiting for input
    int     blinkState = 0;
    HashMap<Integer, Drawable> diceFaces  = new HashMap<>();

    Boolean inputEnabled = true;  // disable input while turnHandler is running 
    Boolean gameOver = false;
    private Context context;

    public MultiPlayerView(Context context) {
        super(context);
        this.context = context;
        setupBoard();
    }

    public MultiPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupBoard();
    }

    public MultiPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupBoard();
    }

	/**
	 * The fill is chosen by index parity. Because each row holds ten squares and rows reverse
	 * direction, neighbours in a column swap shades row by row.
	 */
	private void drawTiles(Canvas c){
        for (Integer i=0; i<this.squares.size(); i++) {
            PieceState p = this.squares.get(i);
            Paint fillPaint;
            if (i % 2 == 0)                   // alternate tile colors
                fillPaint = this.lightTilePaint;
            else
                fillPaint = this.darkTilePaint;

            // colored background paint on each tile
            c.drawRect(
                    p.getX() * this.cellWidth,
                    p.getY() * this.cellHeight,
                    (p.getX() * this.cellWidth + this.cellWidth),
                    (p.getY() * this.cellHeight + this.cellHeight),
                    fillPaint);

            // outline edges
            c.drawRect(
                    p.getX() * this.cellWidth,
                    p.getY() * this.cellHeight,
                    (p.getX() * this.cellWidth + this.cellWidth),
                    (p.getY() * this.cellHeight + this.cellHeight),
                    this.gridPaint);
            
            // draw cell numbering
            c.drawText(p.getStartPosition().toString(),
                    (p.getX() * this.cellWidth + this.cellWidth / 4),
                    (p.getY() * this.cellHeight + this.cellHeight / 2),
                    this.labelPaint);

        }

    }

    // timer for animation steps
    class FrameHandler extends Handler {
        /**
         * Replaces any pending frame message, so repeated calls never stack timers.
         */
        public void schedule(long d){
            this.removeMessages(0);
            this.sendMessageDelayed(this.obtainMessage(0),d);
        }
        /**
         * Redraws, then reschedules itself, so the view redraws every rollDelay ms for as long as
         * the handler runs. That steady rate also drives the dice blink in onDraw.
         */
        @Override public void handleMessage(Message m){
        	// refresh entire screen, else you wont see the symbol moving along the path
            invalidate();
            scheduleFrame();
        }
    };
    private FrameHandler frameHandler = new FrameHandler();
    private void scheduleFrame(){
        // The frame period reuses rollDelay (130 ms), not a separate frame delay.
        frameHandler.schedule(this.rollDelay);       // frame delay
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        frameHandler.removeMessages(0);              // the screen is gone: end the redraw loop
    }

    /**
     * Each ladder is drawn as two rails from the first to the last square of its path: a thick
     * black pass first, then the thinner yellow pass over it as an outline.
     */
    private void drawLadders(Canvas c){

        // find all the squares with a ladder path
        for (PieceState square : this.squares) {
            // getReachable is set only on ladder squares, so every other square is skipped.
            ArrayList<Integer> path = square.getReachable();
            if (path != null) {
                // draw the lines between start and finish squares 

                // two passes: black outline first, then the yellow ladder on top
                for (int ndx = 0; ndx < 2; ndx++) {
                    Paint drawPaint = null;
                    if (ndx == 0) {
                        drawPaint = this.rungPaint;    
                    } else if (ndx == 1) {
                        drawPaint = this.ladderPaint;
                    }
                    // get start and finish positions of the ladder
                    PieceState first = this.squares.get(path.get(0));
                    // Only the path's first and last entries place the rails. Entries in between
                    // only set the rung count.
                    PieceState last = this.squares.get(path.get(path.size()-1));
                    c.drawLine(
                            first.getX() * this.cellWidth + cellWidth * 3/4,
                            first.getY() * this.cellHeight + cellHeight/2,
                            last.getX() * this.cellWidth + cellWidth * 3/4,
                            last.getY() * this.cellHeight + cellHeight/2,
                            drawPaint);

                    c.drawLine(
                            first.getX() * this.cellWidth + cellWidth / 4,
                            first.getY() * this.cellHeight + cellHeight / 2,
                            last.getX() * this.cellWidth + cellWidth / 4,
                            last.getY() * this.cellHeight + cellHeight / 2,
                            drawPaint);

                    // spacing of the rungs
                    float xIncrement = (last.getX() * cellWidth + cellWidth * 3 / 4 - (first.getX() * cellWidth + cellWidth * 3 / 4)) / path.size();
                    float yIncrement = (last.getY() * cellHeight + cellHeight / 2 - (first.getY() * cellHeight + cellHeight / 2)) / path.size();

                    // draw the rungs of the ladder
                    for (int i = 1; i < path.size(); i++) {
                        c.drawLine(
                                    first.getX() * cellWidth + cellWidth / 4 + xIncrement * i,
                                    first.getY() * cellHeight + cellHeight / 2 + yIncrement * i,

                                    first.getX() * cellWidth + cellWidth * 3 / 4 + xIncrement * i,
                                    first.getY() * cellHeight + cellHeight / 2 + yIncrement * i,
                                    drawPaint);

                    }

                }
            }

        }

    }
    // timer for player pieces and turns
    class TurnHandler extends Handler {
        /**
         * Same single-pending-message rule as FrameHandler: a new schedule cancels the step
         * already queued.
         */
        public void schedule(long d){
            this.removeMessages(0);
            this.sendMessageDelayed(this.obtainMessage(0),d);
        }
        @Override public void handleMessage(Message m){
            advanceTurn();
        }
    };
    private TurnHandler turnHandler = new TurnHandler();
    /**
     * Turn state machine, driven by TurnHandler messages and first entered from a touch on the
     * dice. Each call handles one step and, except at the end of a turn, schedules the next call.
     * Input stays disabled from the touch until the turn ends, a win is reached, or the skip rule
     * in state 2 applies.
     */
    private void advanceTurn(){
        // When the activity is not running, the step is dropped and nothing is rescheduled, so the
        // turn freezes in its current state until the next touch calls in again.
        if (!MultiPlayerGameActivity.running) {
            return;
        }
        switch (this.turnState) {
            case 0:     // start of any player's turn, sends turnState to 1
                // Four rolls per turn: the die face changes four times before the last value
                // counts as the move.
                this.rollLimit = 4;
                // Saved so onDraw can mark the target square (start plus die value) during the
                // move.
                this.turnStartPos = this.playerPositions[this.currentPlayer];   // position before the move
                this.turnState = 1;    // roll sequence
                this.rollCount = 0;
                // schedule() first removes any pending message, so only one turn step is ever
                // queued.
                this.turnHandler.schedule(this.turnDelay);
                break;
            case 1: // roll dice sequence 
                if (this.rollCount < this.rollLimit) {
                    this.rollCount++;
                    Integer nextValue;
                    // Reroll until the value differs from the face shown, so each roll tick
                    // visibly changes the die. The loop always ends, because five of the six faces
                    // qualify.
                    do {
                        nextValue = 1 + this.diceRandom.nextInt(6);   // get dice value as a number
                    }
                    while (nextValue.equals(this.diceValue)); // avoid same number results
                    this.diceValue = nextValue;
                    // The roll sound plays only on the first tick of the sequence.
                    if (this.rollCount == 1) {
                        SoundManager.soundPlayer.playSound(1,1,false);
                    }

                    this.turnHandler.schedule((this.stepDelay));
                } else  {
                    // Once rollCount has reached rollLimit (4), it can never equal 1 here, so this
                    // sound only plays if rollLimit is set to 1.
                    if (this.rollCount == 1) {
                        SoundManager.soundPlayer.playSound(1,1,false);
                    }

                    this.moveCount = 0;         // reset 
                    this.turnState = 2;         // movement sequence
                    this.turnHandler.schedule((this.turnDelay));
                }
                break;
            case 2:     // move dice value number of steps 
                // Index 99 is square 100. A roll that would overshoot it forfeits the move, and
                // play passes to the next player.
                if ((this.turnStartPos + this.diceValue) > 99) {  // do no move beyond number 100 for any player
                    this.turnState = 0;
                    // Modulo 4 uses the fixed player count, not playerCount.
                    this.currentPlayer = (this.currentPlayer + 1) % 4;  // next player rolls dice
                } else {
                    // The piece advances one square per call, so the move animates one step every
                    // moveDelay.
                    this.playerPositions[this.currentPlayer]++;
                    // moveCount counts completed steps. With diceValue 3, steps are taken on three
                    // calls and the third switches to state 3.
                    if (this.moveCount < (this.diceValue - 1)) {
                        this.moveCount++;
                        SoundManager.soundPlayer.playSound(3,1,false);
                    }
                    else {      // check for snake/ladder sequence on the square
                        SoundManager.soundPlayer.playSound(3,1,false);
                        this.turnState = 3;
                    }

                    // The next step is scheduled even on a win, so state 3 still runs for the
                    // winning piece.
                    this.turnHandler.schedule(this.moveDelay);
                    // Reaching index 99 (square 100) ends the game. Control then falls through to
                    // re-enable input, so the next touch restarts the game.
                    if (this.playerPositions[this.currentPlayer] >= 99) {   // stop for the winner
                        this.gameOver = true;
                        this.winner = this.currentPlayer;
                    } else {
                        // Leaving here skips the inputEnabled reset below, so touches stay ignored
                        // during the move.
                        break;  // input stays disabled while the piece moves
                    }
                }
                this.inputEnabled = true;
                break;
            case 3:     // current square is part of a ladder or snake. check if player needs to jump
                // squares is indexed by position, so this is the square the piece landed on.
                PieceState landedSquare = this.squares.get(this.playerPositions[this.currentPlayer]);
                this.pathToMove = null;
                // Landing on square 100 returns without passing the turn or re-enabling input.
                if (landedSquare.getStartPosition() == 100) {   // stop on the last square
                    return;
                }

                // Captured squares carry a snake route and moved squares a ladder path. A square
                // with neither leaves pathToMove null, and the piece stays put.
                if (landedSquare.isCaptured()) {       // get all the squares part of this ladder or snake
                    // fall down snake with this sequence...
                    this.pathToMove = landedSquare.getRoute();
                } else if (landedSquare.isMoved()) {
                    this.pathToMove = landedSquare.getReachable();
                }

                // jump to the end of the snake or ladder
                if (this.pathToMove != null) {
                    // The piece jumps straight to the last entry of the path. The squares between
                    // are not animated.
                    this.pathStep = this.pathToMove.size() - 1;  
                    this.playerPositions[this.currentPlayer] = this.pathToMove.get(this.pathStep);
                    if (this.pathStep <= this.pathToMove.size() - 1)
                        this.pathStep++;
                    SoundManager.soundPlayer.playSound(4,1,false);
                }
                // Every turn ends here, with the next player and input re-enabled for that
                // player's touch.
                this.turnState = 0;         // start new turn
                this.currentPlayer = (this.currentPlayer + 1) % 4;  // next player rolls dice
                this.inputEnabled = true;
                break;
            default:
        }
    }

    /**
     * Each snake route is drawn as one cubic curve per group of three squares. Entries beyond the
     * last full group of three are not drawn, and a route shorter than three draws nothing.
     */
    private void drawSnakes(Canvas c){

        // find each square with a defined route and draw it as a curve through its squares
        for (PieceState square : this.squares) {
            ArrayList<Integer> path = square.getRoute();
            if (path != null) {

                // Both paths are shared across snakes, so they are reset before each route to stop
                // earlier snakes being redrawn.
                this.snakePath.reset();
                this.snakeShadowPath.reset();

                // one cubic curve for each three squares of the route
                for (int i = 0; i < path.size() - 2; i += 3) {

                    // trail
                    PieceState head = this.squares.get(path.get(i));
                    PieceState mid = this.squares.get(path.get(i + 1));
                    PieceState tail = this.squares.get(path.get(i + 2));

                    float cx = head.getX() * this.cellWidth + this.cellWidth * 3 / 4;
                    float cy = head.getY() * this.cellHeight + this.cellHeight * 3 / 4;
                    float ex = mid.getX() * this.cellWidth + this.cellWidth * 3 / 4;
                    float ey = mid.getY() * this.cellHeight + this.cellHeight * 3 / 4;
                    float tx = tail.getX() * this.cellWidth + this.cellWidth * 3 / 4;
                    float ty = tail.getY() * this.cellHeight + this.cellHeight * 3 / 4;

                    // Only the first group adds the start circle and the red head line, which runs
                    // from a quarter cell up-left into the head point.
                    if (i == 0) {
                        this.snakePath.moveTo(cx, cy);
                        this.snakeShadowPath.moveTo(cx, cy);

                        // draw circle under the immediate start of the snake
                        this.snakePath.addCircle(cx, cy, 8, Path.Direction.CW);
                        // draw the head line into the first square
                        c.drawLine(cx - this.cellWidth * 1/4,
                                cy - this.cellHeight * 1/4,
                                cx, cy, startStrokePaint);
                    }
                    this.snakePath.cubicTo(cx, cy, ex, ey, tx, ty);

                    // shadow wriggles the body around it
                    this.snakeShadowPath.cubicTo(cx, cy, ex, ey, tx, ty);

                    // add dot at the end of the path
                    if (i == path.size() - 2 - 1) {
                        this.snakePath.addCircle(tx, ty, 1, Path.Direction.CW);
                    }
                }

                // draw all the tails and snake at once
                this.bodyStrokePaint.setStrokeWidth(15);
                c.drawPath(this.snakePath, this.bodyStrokePaint);
                c.drawPath(this.snakePath, this.pathGreenPaint);
                c.drawPath(this.snakePath, this.bodyEdgePaint);

                // trim the shadow
                c.drawPath(this.snakeShadowPath, this.bodyInnerPaint);
            }
        }

    }

    // build the board squares, paints and dice faces
    public void setupBoard() {
        // do math to calculate the board dimension
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float boardHeight = metrics.heightPixels;
        float boardWidth = metrics.widthPixels;

        // For example, on a 1800 px tall display each cell is 100 px high. Rows y=1..10 hold the
        // board, and rows 11–13 hold the banner and dice.
        this.cellHeight = boardHeight / 18;          // 10 rows square plus text box at the bottom
        // For example, on a 1100 px wide display each cell is 100 px wide. Columns 0–9 hold the
        // board.
        this.cellWidth = boardWidth / 11;            // be square 10 columns plus 1 extra for snake mouth

        float snkLadStrokeWidth = getResources().getDimension(R.dimen.snk_lad_stroke_width);
        int snkLadNumberSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);

        this.snakePath = new Path();        // path to draw snake body
        this.snakeShadowPath = new Path();  // snake trim

        // store all pertinent infor about each cell on the board
        this.squares = new ArrayList<PieceState>();
        // Squares are added in play order, so list index n holds square number n+1. Index 0 is
        // square 1, and index 99 is square 100.
        Integer currentPosition = 1;                    // square numbers start at 1
        // Rows alternate direction, so the track snakes up the board: 1–10 run left to right on
        // row y=10, and 11–20 run right to left on row y=9.
        for (int i = 0; i < 10; i++) {
            this.squares.add(new PieceState(i, 10, currentPosition));
            currentPosition++;
        }
        for (int i = 10 - 1; i >= 0; i--) {
            this.squares.add(new PieceState(i, 9, currentPosition));
            currentPosition++;
        }
        for (int i = 0; i < 10; i++) {
            this.squares.add(new PieceState(i, 8, currentPosition));
            currentPosition++;
        }
        for (int i = 10 - 1; i >= 0; i--) {
            this.squares.add(new PieceState(i, 7, currentPosition));
            currentPosition++;
        }
        for (int i = 0; i < 10; i++) {
            this.squares.add(new PieceState(i, 6, currentPosition));
            currentPosition++;
        }
        for (int i = 10 - 1; i >= 0; i--) {
            this.squares.add(new PieceState(i, 5, currentPosition));
            currentPosition++;
        }
        for (int i = 0; i < 10; i++) {
            this.squares.add(new PieceState(i, 4, currentPosition));
            currentPosition++;
        }
        for (int i = 10 - 1; i >= 0; i--) {
            this.squares.add(new PieceState(i, 3, currentPosition));
            currentPosition++;
        }
        for (int i = 0; i < 10; i++) {
            this.squares.add(new PieceState(i, 2, currentPosition));
            currentPosition++;
        }
        for (int i = 10 - 1; i >= 0; i--) {
            this.squares.add(new PieceState(i, 1, currentPosition));
            currentPosition++;
        }

        // mark the snake squares with their routes
        PieceState square99 = this.squares.get(98);
        square99.setCaptured(true);
        square99.setTokenIndex(11);
        square99.setRoute(LanePositions.lanePositions1);

        PieceState square42 = this.squares.get(41);
        square42.setCaptured(true);
        square42.setTokenIndex(20);
        square42.setRoute(LanePositions.lanePositions2);

        PieceState square92 = this.squares.get(91);
        square92.setCaptured(true);
        square92.setTokenIndex(52);
        square92.setRoute(LanePositions.lanePositions3);

        PieceState square24 = this.squares.get(23);
        square24.setCaptured(true);
        square24.setTokenIndex(1);
        square24.setRoute(LanePositions.lanePositions4);

        PieceState square71 = this.squares.get(70);
        square71.setCaptured(true);
        square71.setTokenIndex(48);
        square71.setRoute(LanePositions.lanePositions5);

        PieceState square80 = this.squares.get(79);
        square80.setCaptured(true);
        square80.setTokenIndex(44);
        square80.setRoute(LanePositions.lanePositions6);

        PieceState square37 = this.squares.get(36);
        square37.setCaptured(true);
        square37.setTokenIndex(14);
        square37.setRoute(LanePositions.lanePositions7);

        // mark the ladder squares with their paths
        PieceState square23 = this.squares.get(22);
        square23.setMoved(true);
        square23.setTokenIndex(76);
        square23.setReachable(PositionTables.redPath);

        PieceState square67 = this.squares.get(66);
        square67.setMoved(true);
        square67.setTokenIndex(94);
        square67.setReachable(PositionTables.greenPath);

        PieceState square33 = this.squares.get(32);
        square33.setMoved(true);
        square33.setTokenIndex(53);
        square33.setReachable(PositionTables.yellowPath);

        PieceState square7 = this.squares.get(6);
        square7.setMoved(true);
        square7.setTokenIndex(27);
        square7.setReachable(PositionTables.bluePath);

        PieceState square52 = this.squares.get(51);
        square52.setMoved(true);
        square52.setTokenIndex(87);
        square52.setReachable(PositionTables.blackPath);

        // Paint for drawing grid lines 
        this.gridPaint = new Paint();
        this.gridPaint.setStrokeWidth(1);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setColor(Color.BLACK);
        this.gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.yellowFillPaint = new Paint();          // fill paints for the player pieces
        this.yellowFillPaint.setStrokeWidth(6);
        this.yellowFillPaint.setStyle(Paint.Style.FILL);
        this.yellowFillPaint.setColor(Color.YELLOW);
        this.yellowFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.greenFillPaint = new Paint();
        this.greenFillPaint.setStrokeWidth(6);
        this.greenFillPaint.setStyle(Paint.Style.FILL);
        this.greenFillPaint.setColor(Color.GREEN);
        this.greenFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.blueFillPaint = new Paint();
        this.blueFillPaint.setStrokeWidth(6);
        this.blueFillPaint.setStyle(Paint.Style.FILL);
        this.blueFillPaint.setColor(Color.BLUE);
        this.blueFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.redFillPaint = new Paint();
        this.redFillPaint.setStrokeWidth(6);
        this.redFillPaint.setStyle(Paint.Style.FILL);
        this.redFillPaint.setColor(Color.RED);
        this.redFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.playerFills[0] = this.yellowFillPaint;
        this.playerFills[1] = this.greenFillPaint;
        this.playerFills[2] = this.blueFillPaint;
        this.playerFills[3] = this.redFillPaint;
        
        this.yellowStrokePaint = new Paint();         // stroke paints mark the target square of the current move
        this.yellowStrokePaint.setStrokeWidth(6);
        this.yellowStrokePaint.setStyle(Paint.Style.STROKE);
        this.yellowStrokePaint.setColor(Color.YELLOW);
        this.yellowStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.greenStrokePaint = new Paint();
        this.greenStrokePaint.setStrokeWidth(6);
        this.greenStrokePaint.setStyle(Paint.Style.STROKE);
        this.greenStrokePaint.setColor(Color.GREEN);
        this.greenStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.blueStrokePaint = new Paint();
        this.blueStrokePaint.setStrokeWidth(6);
        this.blueStrokePaint.setStyle(Paint.Style.STROKE);
        this.blueStrokePaint.setColor(Color.BLUE);
        this.blueStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.redStrokePaint = new Paint();
        this.redStrokePaint.setStrokeWidth(6);
        this.redStrokePaint.setStyle(Paint.Style.STROKE);
        this.redStrokePaint.setColor(Color.RED);
        this.redStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.playerStrokes[0] = this.yellowStrokePaint;
        this.playerStrokes[1] = this.greenStrokePaint;
        this.playerStrokes[2] = this.blueStrokePaint;
        this.playerStrokes[3] = this.redStrokePaint;

        this.lightTilePaint = new Paint();           // for colored tile of the board
        this.lightTilePaint.setStyle(Paint.Style.FILL);
        this.lightTilePaint.setColor(Color.parseColor("#FCE4EC"));
        this.lightTilePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.darkTilePaint = new Paint();
        this.darkTilePaint.setStyle(Paint.Style.FILL);
        this.darkTilePaint.setColor(Color.parseColor("#F48FB1"));
        this.darkTilePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.turnPaint = new Paint();               // for the blinking dice circle
        this.turnPaint.setStrokeWidth(4);
        this.turnPaint.setColor(Color.YELLOW);
        this.turnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.turnPaint.setTextSize(24);
        this.turnPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.alertPaint = new Paint();
        this.alertPaint.setStrokeWidth(4);
        this.alertPaint.setColor(Color.RED);
        this.alertPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.alertPaint.setTextSize(24);
        this.alertPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.labelPaint = new Paint();              // for drawing all cell labels
        this.labelPaint.setStrokeWidth(snkLadStrokeWidth);
        this.labelPaint.setColor(Color.parseColor("#424242"));
        this.labelPaint.setStyle(Paint.Style.STROKE);
        this.labelPaint.setTextSize(snkLadNumberSize);
        this.labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.smallTextPaint = new Paint();
        this.smallTextPaint.setStrokeWidth(3);
        this.smallTextPaint.setColor(Color.BLACK);
        this.smallTextPaint.setStyle(Paint.Style.STROKE);
        this.smallTextPaint.setTextSize(20);
        this.smallTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // green snake body
        this.pathGreenPaint = new Paint();
        this.pathGreenPaint.setStrokeWidth(12);
        this.pathGreenPaint.setColor(Color.parseColor("#8BC34A"));
        this.pathGreenPaint.setStyle(Paint.Style.STROKE);
        this.pathGreenPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // snake head line
        this.startStrokePaint = new Paint();
        this.startStrokePaint.setStrokeWidth(6);
        this.startStrokePaint.setColor(Color.RED);
        this.startStrokePaint.setStyle(Paint.Style.STROKE);
        this.startStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.bodyStrokePaint = new Paint();           // for rendering snake outer borders
        this.bodyStrokePaint.setStrokeWidth(2);
        this.bodyStrokePaint.setColor(Color.BLACK);
        this.bodyStrokePaint.setStyle(Paint.Style.STROKE);
        this.bodyStrokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.bodyInnerPaint = new Paint();
        this.bodyInnerPaint.setStrokeWidth(2);
        this.bodyInnerPaint.setColor(Color.parseColor("#fec611"));
        this.bodyInnerPaint.setStyle(Paint.Style.STROKE);
        this.bodyInnerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // shadow gives an edge to the snake
        this.bodyEdgePaint = new Paint();     // for rendering snake edges
        this.bodyEdgePaint.setStrokeWidth(8);
        this.bodyEdgePaint.setColor(Color.parseColor("#ff582d"));

        this.bodyEdgePaint.setStyle(Paint.Style.STROKE);
        this.bodyEdgePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // paints to draw ladder components
        this.ladderPaint = new Paint();
        this.ladderPaint.setStrokeWidth(6);
        this.ladderPaint.setColor(Color.parseColor("#feca00"));
        this.ladderPaint.setStyle(Paint.Style.FILL);
        this.ladderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.rungPaint = new Paint();
        this.rungPaint.setStrokeWidth(8);
        this.rungPaint.setColor(Color.BLACK);
        this.rungPaint.setStyle(Paint.Style.FILL);
        this.rungPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // box shown when someone wins
        this.winBoxPaint = new Paint();
        this.winBoxPaint.setStrokeWidth(6);
        this.winBoxPaint.setColor(Color.YELLOW);
        this.winBoxPaint.setStyle(Paint.Style.FILL);
        this.winBoxPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.winBorderPaint = new Paint();          // border of win box 
        this.winBorderPaint.setStrokeWidth(6);
        this.winBorderPaint.setColor(Color.BLACK);
        this.winBorderPaint.setStyle(Paint.Style.STROKE);
        this.winBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.diceBackPaint = new Paint();
        this.diceBackPaint.setStrokeWidth(4);
        this.diceBackPaint.setColor(Color.parseColor("#feca00"));
        this.diceBackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.diceBackPaint.setTextSize(24);
        this.diceBackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        this.bannerPaint = new Paint();
        this.bannerPaint.setStrokeWidth(4);
        this.bannerPaint.setColor(Color.parseColor("#b6fcd5"));
        this.bannerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.bannerPaint.setTextSize(24);
        this.bannerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // dice face bounds around the dice circle
        int dx, dy, bx, by;                      // top leftX and top leftY, bottom rightX bottom rightY
        // The dice faces share one square box centred on cell (5, 12) with a half-size of 0.7
        // cells. With 100 px cells, the box runs from 430 to 570 px across and from 1130 to 1270
        // px down.
        dx = (int)(5 * this.cellWidth - 7 * this.cellWidth / 10);   // diameter same offset from the center
        dy = (int)(12 * this.cellHeight - 7 * this.cellHeight / 10);
        bx = (int)(5 * this.cellWidth + 7 * this.cellWidth / 10);
        by = (int)(12 * this.cellHeight + 7 * this.cellHeight / 10);

        // All six faces are keyed 1–6 in diceFaces, matching the range of diceValue, so the lookup
        // in onDraw always finds a face.
        final Drawable dice1 = context.getResources().getDrawable(R.drawable.dice1);
        final Drawable dice2 = context.getResources().getDrawable(R.drawable.dice2);
        final Drawable dice3 = context.getResources().getDrawable(R.drawable.dice3);
        final Drawable dice4 = context.getResources().getDrawable(R.drawable.dice4);
        final Drawable dice5 = context.getResources().getDrawable(R.drawable.dice5);
        final Drawable dice6 = context.getResources().getDrawable(R.drawable.dice6);

        dice1.setBounds(dx, dy, bx, by);
        dice2.setBounds(dx, dy, bx, by);
        dice3.setBounds(dx, dy, bx, by);
        dice4.setBounds(dx, dy, bx, by);
        dice5.setBounds(dx, dy, bx, by);
        dice6.setBounds(dx, dy, bx, by);

        this.diceFaces.put(1, dice1);
        this.diceFaces.put(2, dice2);
        this.diceFaces.put(3, dice3);
        this.diceFaces.put(4, dice4);
        this.diceFaces.put(5, dice5);
        this.diceFaces.put(6, dice6);

        // Starts the self-repeating redraw loop as soon as the board is built.
        scheduleFrame();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order sets the layering: banner and player tokens, then tiles, snakes, ladders,
        // pieces and the dice. The win box is drawn last, so it covers everything.
        super.onDraw(canvas);         // let the default BackgroundColor of the theme show through

        // banner at the bottom with its border
        canvas.drawRect(0, cellHeight * 11, cellWidth * 10, cellHeight * 13, this.bannerPaint);
        canvas.drawRect(0, cellHeight * 11, cellWidth * 10, cellHeight * 13, this.gridPaint);

        // player pieces beside the dice
        canvas.drawCircle(cellWidth * 3/2, cellHeight * 12, cellWidth / 2, this.playerFills[0]);
        canvas.drawCircle(cellWidth * 3f, cellHeight * 12, cellWidth / 2, this.playerFills[1]);
        canvas.drawCircle(0 + cellWidth * 7,  cellHeight * 12, cellWidth / 2, this.playerFills[2]);
        canvas.drawCircle(cellWidth * 17/2f, cellHeight * 12, cellWidth / 2, this.playerFills[3]);

        // highlight current player on the board
        if (this.currentPlayer == 0) {
            canvas.drawCircle(cellWidth * 3/2, cellHeight * 12, cellWidth / 2, winBorderPaint);
        } else if (this.currentPlayer == 1) {
            canvas.drawCircle(cellWidth * 3f, cellHeight * 12, cellWidth / 2, winBorderPaint);
        } else if (this.currentPlayer == 2) {
            canvas.drawCircle(0 + cellWidth * 7,  cellHeight * 12, cellWidth / 2, winBorderPaint);
        } else if (this.currentPlayer == 3) {
            canvas.drawCircle(cellWidth * 17/2f, cellHeight * 12, cellWidth / 2, winBorderPaint);
        }

        // renderer to take care of these layers, overlapping elements for squares
        drawTiles(canvas);
        drawSnakes(canvas);
        drawLadders(canvas);

        // draw player pieces
        for (int i = 0; i < this.playerCount; i++) {
            // Each player is drawn with a 5 px offset in its own direction, so pieces sharing a
            // square stay partly visible.
            if (i == 0) {
                // playerPositions holds list indices 0–99, matching squares directly.
                PieceState p = this.squares.get(this.playerPositions[i]);
                canvas.drawCircle(
                        p.getX() * this.cellWidth + this.cellWidth / 2 - 5,
                        p.getY() * this.cellHeight + this.cellHeight / 2,
                        this.cellWidth / 4,
                        this.playerFills[i]);
                canvas.drawCircle(
                        p.getX() * this.cellWidth + this.cellWidth / 2 - 5,
                        p.getY() * this.cellHeight + this.cellHeight / 2,
                        this.cellWidth / 4,
                        this.gridPaint);
            }
            if (i == 1) {
                PieceState p = this.squares.get(this.playerPositions[i]);
                canvas.drawCircle(
                        p.getX() * this.cellWidth + this.cellWidth / 2 + 5,
                        p.getY() * this.cellHeight + this.cellHeight / 2,
                        this.cellWidth / 4,
                        this.playerFills[i]);
                canvas.drawCircle(
                        p.getX() * this.cellWidth + this.cellWidth / 2 + 5,
                        p.getY() * this.cellHeight + this.cellHeight / 2,
                        this.cellWidth / 4,
                        this.gridPaint);
            }
            if (i == 2) {
                PieceState p = this.squares.get(this.playerPositions[i]);
                canvas.drawCircle(
                        p.getX() * this.cellWidth + this.cellWidth / 2 - 5,
                        p.getY() * this.cellHeight + this.cellHeight / 2 - 5,
                        this.cellWidth / 4,
                        this.playerFills[i]);
                canvas.drawCircle(
                        p.getX() * this.cellWidth + this.cellWidth / 2 - 5,
                        p.getY() * this.cellHeight + this.cellHeight / 2 - 5,
                        this.cellWidth / 4,
                        this.gridPaint);
            }
            if (i == 3) {
                PieceState p = this.squares.get(this.playerPositions[i]);
                canvas.drawCircle(
                        p.getX() * this.cellWidth + this.cellWidth / 2 + 5,
                        p.getY() * this.cellHeight + this.cellHeight / 2 + 5,
                        this.cellWidth / 4,
                        this.playerFills[i]);
                canvas.drawCircle(
                        p.getX() * this.cellWidth + this.cellWidth / 2 + 5,
                        p.getY() * this.cellHeight + this.cellHeight / 2 + 5,
                        this.cellWidth / 4,
                        this.gridPaint);
            }
        }

        float x = this.cellWidth * 5;
        float y = cellHeight * 12;
        // While waiting for a touch, the dice circle alternates between two colours on each frame,
        // so it blinks at the frame rate.
        if (this.inputEnabled) {                // allow player to roll dice, highlight the player turn
            float diameter = this.cellWidth;                         // bigger in size to show the dice
            if (this.blinkState == 0) {        // show blinking animation of the dice
                this.blinkState = 1;
                canvas.drawCircle(x, y, diameter, this.diceBackPaint);
            } else {
                this.blinkState = 0;
                canvas.drawCircle(x, y, diameter, this.turnPaint);
            }
            canvas.drawCircle(x, y, diameter, this.gridPaint);
            // The face bounds were fixed in setupBoard around this same centre.
            this.diceFaces.get(this.diceValue).draw(canvas);
        } else {
            canvas.drawCircle(x, y, this.cellWidth, this.diceBackPaint);
            canvas.drawCircle(x, y, this.cellWidth, this.gridPaint);
            this.diceFaces.get(this.diceValue).draw(canvas);

            // mark the target square of the current move
            int location = this.turnStartPos + this.diceValue;
            if (location <= 99) { // do not draw past 100
                PieceState p = this.squares.get(this.turnStartPos + this.diceValue);
                canvas.drawRect(
                        p.getX() * this.cellWidth,
                        p.getY() * this.cellHeight,
                        (p.getX() * this.cellWidth + this.cellWidth),
                        (p.getY() * this.cellHeight + this.cellHeight),
                        this.playerStrokes[this.currentPlayer]);
            }

        }

        // A finished game keeps drawing the board underneath. The box only overlays the centre
        // rows 4–6.
        if (this.gameOver) {

            // draw the win box
            canvas.drawRect(this.cellWidth * 3, this.cellHeight * 4.0f, this.cellWidth * 7, this.cellHeight * 6, this.winBoxPaint);
            // draw a box border
            canvas.drawRect(this.cellWidth * 3, this.cellHeight * 4.0f, this.cellWidth * 7, this.cellHeight * 6, this.winBorderPaint);
            // winner indexes playerNames, so it must stay within 0–3.
            String winResponse = "Player " + this.playerNames[this.winner] + " wins!!";
            // center the text 
            canvas.drawText(winResponse,
        	        this.cellWidth * 4 - this.cellWidth / 4,
        	        this.cellHeight * 5,
        	        this.labelPaint);
            canvas.drawText("Click to restart.",
        	        this.cellWidth * 4,
        	        this.cellHeight * 5 + this.cellHeight / 2,
        	        this.labelPaint);

        }
    }

    // a touch restarts a finished game; releasing on the dice circle rolls the dice
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Coordinates are relative to the view, but the dice centre is derived from the display
        // metrics. The two agree only when the view fills the screen.
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();
        // used to decide if the click point is within the dice circle
        float cx = this.cellWidth * 5;   // cx constant (width offset invariant)
        float cy = this.cellHeight * 12;  // cy constant (but base height varies from screen to screen)
        // Returning false while a turn runs means the rest of that gesture is not delivered to
        // this view.
        if (!this.inputEnabled) return false;
        // Any accepted touch after a win resets positions first. The same touch can then also
        // roll, if it lands on the dice.
        if (this.gameOver) {                    // return to fresh game
            this.gameOver = false;
            this.turnState = 0;
            this.turnStartPos = 0;
            this.inputEnabled = true;
            this.winner = 0;
            for (int i = 0; i < this.playerCount; i++) {
                this.playerPositions[i] = 0;
            }
        }

        // touch radius of 44 pixels around the dice center
        float offsetX = touchX - cx;
        float offsetY = touchY - cy;
        if (offsetX * offsetX + offsetY * offsetY < 1936.0f) {
            switch (motionEvent.getAction()) {
                // Only the release rolls, so a press and drag that lifts outside the circle does
                // not start a turn.
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:

                    synchronized (inputEnabled) {   // while moving some pieces prevent inputs.
                        // Cleared before advanceTurn so the dice stops blinking and further
                        // touches are ignored until the turn ends.
                        inputEnabled = false;       // gets enabled after a move. 
                    }

                    // Runs state 0 directly. Later steps arrive through turnHandler messages.
                    advanceTurn();
                    break;
            }

        }
        return true;
    }

}
