/*
 * Draws a 100-cell serpentine board with curved routes, rung-style lanes, a token and a die, and
 * runs a one-player turn as a chain of delayed Handler messages on the thread that built the view.
 * A tap on the die calls startTurn, whose rollDice reschedules itself to show several faces before
 * the advance handler starts stepForward. stepForward moves the token one cell per message and, on
 * the last step, hands over to prepareMove, which may send the token along a route or lane through
 * moveAlongPath. The fields currentCell, lastCell, diceValue and inputReady carry the turn's state
 * between these calls; inputReady is cleared when a turn starts and set again when a move finishes
 * or is refused. A separate redraw handler invalidates the view every redrawDelay milliseconds, so
 * onDraw shows the moving token, the rolling die and the blinking highlights.
 */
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

/*
This is the main Snakes and Ladders class. Functionality for all game logic is included here.
 */

public class SolitaireView extends View {

    //defining variables used in the game
    public ArrayList<PieceState> cells;

    /**
     * Stroke outline shared by the cells, the bottom band, the token and the die circle.
     */
    Paint borderPaint;
    Paint currentPaint;
    Paint lightCellPaint;
    Paint darkCellPaint;
    Paint textPaint;
    Paint highlightPaint;

    /**
     * Die circle fill; it alternates with currentPaint while input is ready and stays on during a
     * turn.
     */
    Paint activePaint;
    Paint winFillPaint;
    Paint winBorderPaint;
    Paint bottomBandPaint;

    /**
     * Lanes are drawn twice, first with this wider black paint and then with the narrower
     * segmentPaint2 on top, so each rail and rung gets a dark edge.
     */
    Paint segmentPaint1;
    Paint segmentPaint2;
    /**
     * The route fill switches between pathPaint and this paint as highlightToggle flips.
     */
    Paint redPathPaint;
    Paint pathPaint;
    /**
     * Its stroke width is set to 15 and back to 2 inside onDraw for each route.
     */
    Paint pathOutlinePaint;
    Paint pathStartPaint;
    Paint pathGlowPaint;

    /**
     * Size of one board cell in pixels, taken from the display size in initBoard; every drawing
     * coordinate and the die bounds are multiples of these.
     */
    float cellWidth, cellHeight;
    /**
     * Index into cells (0..99) where the token stands; index 99 is position 100.
     */
    Integer currentCell = 0;
    /**
     * Token index when the dice were last rolled; lastCell + diceValue is the target cell that
     * onDraw outlines and stepForward checks against 99.
     */
    Integer lastCell = 0;
    /**
     * Reused for every route in onDraw and reset before each one; guidePath holds the same curve
     * without the circles.
     */
    Path mainPath, guidePath;
    Random rollRandom = new Random(), spareRandom = new Random();
    /**
     * Steps already taken in the current move, reset to 0 when rolling ends.
     */
    Integer stepCount = 0;
    /**
     * Position in movePath; moveAlongPath only ever uses 0 and the last index.
     */
    Integer pathIndex = 0;
    /**
     * rollDice runs once for each value 0..maxRolls of rollCount, so maxRolls 4 shows five faces
     * and the fifth is the one used for the move.
     */
    Integer rollCount = 0;
    Integer maxRolls = 0;
    /**
     * Starts at 1 so onDraw finds a die image before any roll; rollDice keeps it in 1..6.
     */
    Integer diceValue = 1;
    /**
     * Cell indexes of the route or lane picked by prepareMove; null when the landing cell has
     * neither.
     */
    ArrayList<Integer> movePath;
    /**
     * Milliseconds between the final face and the first step.
     */
    long turnDelay = 600;
    /**
     * Frame interval of the redraw loop.
     */
    long redrawDelay = 130;
    /**
     * Pause between single steps and between the two jumps of moveAlongPath.
     */
    long stepDelay = 130;
    /**
     * Pause between die faces while rolling.
     */
    long rollStepDelay = 130;
    /**
     * 0 or 1; flipped by each onDraw while input is ready, so the die fill and the route colour
     * blink at the redraw rate.
     */
    int highlightToggle = 0;

    //game does not accept controls until current animations have played out and player is ready to roll the dice
    HashMap<Integer, Drawable> diceDrawables = new HashMap<>();
    /**
     * Cleared by an accepted tap on the die and set when the move ends; onTouchEvent refuses
     * touches while false, and onDraw switches between the waiting and rolling looks.
     */
    Boolean inputReady = true;
    /**
     * Set when the token reaches the last index; the next touch clears it and puts the token back
     * at index 0.
     */
    Boolean gameWon = false;

    /**
     * One handler per link of the turn chain; the handlers bind to the Looper of the thread
     * constructing this view, so every callback runs there.
     */
    private StepHandler stepHandler = new StepHandler();
    private MoveHandler moveHandler = new MoveHandler();
    private RollHandler rollHandler = new RollHandler();
    private AdvanceHandler advanceHandler = new AdvanceHandler();
    private RedrawHandler redrawHandler = new RedrawHandler();

    private Context context;

    public SolitaireView(Context context) {
        super(context);
        // Assigned before initBoard, which reads resources and display metrics through this field.
        this.context = context;
        initBoard();
    }

    public SolitaireView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBoard();
    }

    public SolitaireView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initBoard();
    }

    /**
     * One call from initBoard starts the loop, and the redraw handler calls this again after each
     * invalidate, so the board refreshes every redrawDelay ms until the view is detached.
     */
    private void scheduleRedraw() {
        redrawHandler.scheduleMessage(redrawDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        redrawHandler.removeMessages(0); // the screen is gone: end the redraw loop
    }

    //if the current cell starts a route or a reachable lane, the slider follows it;
    // otherwise input is accepted again
    private void prepareMove() {
        if (!GameActivity.running) { //stops the animation chain once the game is no longer running
            return;
        }

        // Reached after the last step of a roll; the cell the token landed on decides what happens
        // next.
        PieceState startCell = cells.get(currentCell);

        // Cleared so a path from an earlier move is never reused.
        movePath = null;

        // Landing on position 100 (index 99) returns without touching inputReady; stepForward sets
        // gameWon and inputReady right after this call returns.
        if (startCell.getStartPosition() == 100) {
            return;
        }

        // A cell marked captured uses its route and skips the isMoved test.
        if (startCell.isCaptured()) {
            movePath = startCell.getRoute();
        } else if (startCell.isMoved()){
            movePath = startCell.getReachable();
        }

        if (movePath != null) {
            //if we need to move around the board or move along a snake or ladder, we go here
            pathIndex = 0;
            moveAlongPath();
        } else {
            //no path, we can accept input
            synchronized (inputReady) {
                // Ends the turn; onTouchEvent accepts the next tap.
                inputReady = true;
            }
        }
    }

    //this starts the dice roll
    private void startTurn() {
        // With maxRolls 4, rollDice runs five times, rollStepDelay apart, before the token moves.
        rollCount = 0;
        maxRolls = 4;
        rollDice();
    }

    //builds the board cells row by row starting from the bottom of the board, then the paints and dice images
    public void initBoard() {

        //calculate board and cell dimensions
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Full display size, not the view's laid-out size; height/18 and width/11 leave room
        // beyond the 10x10 board, whose rows sit at y 1..10 with the die band at y 11..13.
        float boardHeight = metrics.heightPixels;
        float boardWidth = metrics.widthPixels;
        cellHeight = boardHeight / 18;
        cellWidth = boardWidth / 11;

        //read resource file for default values
        float lineWidth = getResources().getDimension(R.dimen.snk_lad_stroke_width);
        int textSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);
        //initialize work paths, etc.
        mainPath = new Path();
        guidePath = new Path();

        //build the board cells, numbered from 1
        cells = new ArrayList<>();
        // Positions start at 1 while list indexes start at 0, so cells.get(n) holds position n+1.
        Integer currentPosition = 1;

        //rows alternate direction: left to right, then right to left
        for (int i = 0; i < 10; i++) {
            // The first row, y = 10, is the bottom one; index 0 is at x 0 and index 9 at x 9, and
            // the next row continues from x 9 back to x 0, so consecutive indexes are always
            // horizontal or vertical neighbours.
            cells.add(new PieceState(i, 10f, currentPosition));
            currentPosition++;
        }

        for (int i = 9; i >=0 ; i--) {
            cells.add(new PieceState(i, 9f, currentPosition));
            currentPosition++;
        }

        for (int i = 0; i < 10; i++) {
            cells.add(new PieceState(i, 8f, currentPosition));
            currentPosition++;
        }

        for (int i = 9; i >=0 ; i--) {
            cells.add(new PieceState(i, 7f, currentPosition));
            currentPosition++;
        }

        for (int i = 0; i < 10; i++) {
            cells.add(new PieceState(i, 6f, currentPosition));
            currentPosition++;
        }

        for (int i = 9; i >=0 ; i--) {
            cells.add(new PieceState(i, 5f, currentPosition));
            currentPosition++;
        }

        for (int i = 0; i < 10; i++) {
            cells.add(new PieceState(i, 4f, currentPosition));
            currentPosition++;
        }

        for (int i = 9; i >=0 ; i--) {
            cells.add(new PieceState(i, 3f, currentPosition));
            currentPosition++;
        }

        for (int i = 0; i < 10; i++) {
            cells.add(new PieceState(i, 2f, currentPosition));
            currentPosition++;
        }

        for (int i = 9; i >=0 ; i--) {
            // The top row, y = 1, ends with index 99 at x 0, the position-100 cell that
            // prepareMove and stepForward treat as the goal.
            cells.add(new PieceState(i, 1f, currentPosition));
            currentPosition++;
        }


        // Seven cells get a route and five get a reachable lane; each list holds cell indexes that
        // prepareMove follows and onDraw draws as curves or rails.
        PieceState currentCell;
        currentCell = cells.get(98);
        currentCell.setCaptured(true);
        currentCell.setTokenIndex(11);
        currentCell.setRoute(LanePositions.lanePositions1);

        currentCell = cells.get(41);
        currentCell.setCaptured(true);
        currentCell.setTokenIndex(20);
        currentCell.setRoute(LanePositions.lanePositions2);

        currentCell = cells.get(91);
        currentCell.setCaptured(true);
        currentCell.setTokenIndex(52);
        currentCell.setRoute(LanePositions.lanePositions3);

        currentCell = cells.get(23);
        currentCell.setCaptured(true);
        currentCell.setTokenIndex(1);
        currentCell.setRoute(LanePositions.lanePositions4);

        currentCell = cells.get(70);
        currentCell.setCaptured(true);
        currentCell.setTokenIndex(48);
        currentCell.setRoute(LanePositions.lanePositions5);

        currentCell = cells.get(79);
        currentCell.setCaptured(true);
        currentCell.setTokenIndex(44);
        currentCell.setRoute(LanePositions.lanePositions6);

        currentCell = cells.get(36);
        currentCell.setCaptured(true);
        currentCell.setTokenIndex(14);
        currentCell.setRoute(LanePositions.lanePositions7);

        currentCell = cells.get(22);
        // Lane cells are marked moved; prepareMove reads isMoved only when isCaptured is false.
        currentCell.setMoved(true);
        currentCell.setTokenIndex(76);
        currentCell.setReachable(PositionTables.redPath);

        currentCell = cells.get(66);
        currentCell.setMoved(true);
        currentCell.setTokenIndex(94);
        currentCell.setReachable(PositionTables.greenPath);

        currentCell = cells.get(32);
        currentCell.setMoved(true);
        currentCell.setTokenIndex(53);
        currentCell.setReachable(PositionTables.yellowPath);

        currentCell = cells.get(6);
        currentCell.setMoved(true);
        currentCell.setTokenIndex(27);
        currentCell.setReachable(PositionTables.bluePath);

        currentCell = cells.get(51);
        currentCell.setMoved(true);
        currentCell.setTokenIndex(87);
        currentCell.setReachable(PositionTables.blackPath);


        //set up the paints
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //paint used to highlight next cell
        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(6);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        lightCellPaint = new Paint();
        lightCellPaint.setStyle(Paint.Style.FILL);
        lightCellPaint.setColor(Color.parseColor("#FCE4EC"));//set color for board cells here
        lightCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        darkCellPaint = new Paint();
        darkCellPaint.setStyle(Paint.Style.FILL);
        darkCellPaint.setColor(Color.parseColor("#F48FB1"));//set color for board cells here
        darkCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        currentPaint = new Paint();
        currentPaint.setStrokeWidth(4);
        currentPaint.setColor(Color.YELLOW);
        currentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        currentPaint.setTextSize(24);
        currentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint();
        textPaint.setStrokeWidth(lineWidth);//calculated earlier,
        textPaint.setColor(Color.parseColor("#424242"));//color for all numbers and messages for board here
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(textSize);//calculated earlier
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Drawn inside the 15-pixel outline and under the 8-pixel fill, so a green edge shows on
        // each side of the route.
        pathGlowPaint = new Paint();
        pathGlowPaint.setStrokeWidth(12);
        pathGlowPaint.setColor(Color.parseColor("#8BC34A"));
        pathGlowPaint.setStyle(Paint.Style.STROKE);
        pathGlowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Draws the short tick that marks where a route begins.
        pathStartPaint = new Paint();
        pathStartPaint.setStrokeWidth(6);
        pathStartPaint.setColor(Color.RED);
        pathStartPaint.setStyle(Paint.Style.STROKE);
        pathStartPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        pathOutlinePaint = new Paint();
        pathOutlinePaint.setStrokeWidth(2);
        pathOutlinePaint.setColor(Color.BLACK);
        pathOutlinePaint.setStyle(Paint.Style.STROKE);
        pathOutlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        pathPaint = new Paint();
        pathPaint.setStrokeWidth(8);
        pathPaint.setColor(Color.parseColor("#feca00"));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setTextSize(24);
        pathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redPathPaint = new Paint();
        redPathPaint.setStrokeWidth(8);
        redPathPaint.setColor(Color.parseColor("#ff582d"));
        redPathPaint.setStyle(Paint.Style.STROKE);
        redPathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        segmentPaint2 = new Paint();
        segmentPaint2.setStrokeWidth(6);
        segmentPaint2.setColor(Color.parseColor("#feca00"));
        segmentPaint2.setStyle(Paint.Style.FILL);
        segmentPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);

        segmentPaint1 = new Paint();
        segmentPaint1.setStrokeWidth(8);
        segmentPaint1.setColor(Color.BLACK);
        segmentPaint1.setStyle(Paint.Style.FILL);
        segmentPaint1.setFlags(Paint.ANTI_ALIAS_FLAG);

        winFillPaint = new Paint();
        winFillPaint.setStrokeWidth(6);
        winFillPaint.setColor(Color.YELLOW);
        winFillPaint.setStyle(Paint.Style.FILL);
        winFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        winBorderPaint = new Paint();
        winBorderPaint.setStrokeWidth(6);
        winBorderPaint.setColor(Color.BLACK);
        winBorderPaint.setStyle(Paint.Style.STROKE);
        winBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        activePaint = new Paint();
        activePaint.setStrokeWidth(4);
        activePaint.setColor(Color.parseColor("#feca00"));
        activePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        activePaint.setTextSize(24);
        activePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        bottomBandPaint = new Paint();
        bottomBandPaint.setStrokeWidth(4);
        bottomBandPaint.setColor(Color.parseColor("#b6fcd5"));//color for bottom of board here
        bottomBandPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bottomBandPaint.setTextSize(24);
        bottomBandPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //set up the dice
        int left = (int) (5 * cellWidth - 7 * cellWidth / 10);
        int top = (int) (12 * cellHeight - 7 * cellHeight / 10);
        int right = (int) (5 * cellWidth + 7 * cellWidth/10);
        int bottom = (int) (12 * cellHeight + 7 * cellHeight/10);

        Drawable die1 = context.getResources().getDrawable(R.drawable.dice1);
        Drawable die2 = context.getResources().getDrawable(R.drawable.dice2);
        Drawable die3 = context.getResources().getDrawable(R.drawable.dice3);
        Drawable die4 = context.getResources().getDrawable(R.drawable.dice4);
        Drawable die5 = context.getResources().getDrawable(R.drawable.dice5);
        Drawable die6 = context.getResources().getDrawable(R.drawable.dice6);

        die1.setBounds(left, top, right, bottom);
        die2.setBounds(left, top, right, bottom);
        die3.setBounds(left, top, right, bottom);
        die4.setBounds(left, top, right, bottom);
        die5.setBounds(left, top, right, bottom);
        die6.setBounds(left, top, right, bottom);

        // Keys cover rollDice's range 1..6, so diceDrawables.get(diceValue) finds an image for
        // every rolled value.
        diceDrawables.put(1, die1);
        diceDrawables.put(2, die2);
        diceDrawables.put(3, die3);
        diceDrawables.put(4, die4);
        diceDrawables.put(5, die5);
        diceDrawables.put(6, die6);

        // Every constructor calls initBoard, so the redraw loop runs from construction on.
        scheduleRedraw();
    }

    //advances slider stepped by one square. when finished sends slider for a check.
    public void stepForward() {
        if (!GameActivity.running) { //stops the animation chain once the game is no longer running
            return;
        }

        // A roll that would pass the last index forfeits the turn: the token stays put and input
        // is accepted again. Example: lastCell 96 with diceValue 5 gives 101 > 99, so nothing
        // moves; with 3 it gives 99 and the token reaches the goal.
        if (lastCell + diceValue > 99) {
            synchronized (inputReady) {
                inputReady = true;
            }
            return;
        }

        // Moves before the stepCount test, so diceValue calls move exactly diceValue cells.
        currentCell++;

        // Example: diceValue 3 from lastCell 10: the first call moves to 11 (stepCount 0 to 1),
        // the second to 12 (1 to 2), and the third to 13; since 2 is not below 2, it then hands
        // over to prepareMove.
        if (stepCount < diceValue-1) {
            stepCount++;
            SoundManager.soundPlayer.playSound(3, 1, false);
            stepHandler.scheduleMessage(stepDelay);
        } else {
            SoundManager.soundPlayer.playSound(3, 1, false);
            prepareMove();
        }

        // The overshoot check keeps currentCell at 99 or below here; reaching 99 shows the win box
        // until the next touch.
        if (currentCell >= 99) {
            gameWon = true;
            inputReady = true;
        }
    }

    //moves slider along calculated path. when finished sends slider for a check.
    public void moveAlongPath() {

        if (!GameActivity.running) { //stops the animation chain once the game is no longer running
            return;
        }

        // The first call places the token on the path's first entry, then pathIndex jumps straight
        // to the last entry, so the token moves in two jumps stepDelay apart and middle entries
        // are never visited.
        currentCell = movePath.get(pathIndex);

        // A one-entry path goes straight to the else branch and ends the move at once.
        if (pathIndex < movePath.size() - 1) {
            pathIndex = movePath.size() - 1;
            moveHandler.scheduleMessage(stepDelay);
        } else {
            // The cell a path lands on is not passed to prepareMove again, so one path never leads
            // into another in the same turn.
            SoundManager.soundPlayer.playSound(4, 1, false);
            synchronized (inputReady) {
                inputReady = true;
            }
        }
    }

    //this will roll the dice by a call to random and call to move the slider by the number of spaces rolled.
    public void rollDice() {

        if (!GameActivity.running) { //stops the animation chain once the game is no longer running
            return;
        }

        //roll a new, different number (for looks)
        Integer newValue = rollRandom.nextInt(6) + 1;

        // Draws again until the value differs from the face shown, so consecutive faces always
        // change.
        while (newValue == diceValue) {
            newValue = rollRandom.nextInt(6) + 1;
        }

        diceValue = newValue;

        // Stored on every roll; currentCell stays the same while rolling, so the last stored value
        // is where the move starts.
        lastCell = currentCell;

        // Example with maxRolls 4: calls with rollCount 0..3 show a face and reschedule; the call
        // with rollCount 4 keeps its face for the move and schedules stepForward after turnDelay.
        if (rollCount < maxRolls) {
            rollCount++;
            if (rollCount == 1) SoundManager.soundPlayer.playSound(1, 1, false);
            rollHandler.scheduleMessage(rollStepDelay);
        } else {
            if (rollCount == 1) SoundManager.soundPlayer.playSound(1, 1, false);
            // stepForward counts this move's steps from 0.
            stepCount = 0;
            advanceHandler.scheduleMessage(turnDelay);
        }
    }

    /**
     * Paints back to front: cells, route curves, lanes, the token, then the die with its state,
     * and the win box last so it covers everything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //draws paths, pieces and textviews

        super.onDraw(canvas);

        //background for bottom band
        canvas.drawRect(0, 11 * cellHeight, 10 * cellWidth, 13 * cellHeight, bottomBandPaint);
        //border on bottom band
        canvas.drawRect(0, 11 * cellHeight, 10 * cellWidth, 13 * cellHeight, borderPaint);

        //go through cells and draw the color background for each cell
        for(Integer index = 0; index < cells.size(); index++) {
            PieceState cell = cells.get(index);

            Paint boardPaint;
            // Index parity alternates the colours, and since each row reverses direction,
            // neighbours in a column differ too: index 9 (dark) sits below index 10 (light), which
            // gives a checkerboard.
            if (index % 2 == 0) {
                boardPaint = lightCellPaint;
            } else {
                boardPaint = darkCellPaint;
            }

            //actual square of cell
            canvas.drawRect(cell.getX() * cellWidth, cell.getY() * cellHeight, cell.getX() * cellWidth + cellWidth, cell.getY() * cellHeight + cellHeight, boardPaint);
            //border of cell
            canvas.drawRect(cell.getX() * cellWidth, cell.getY() * cellHeight, cell.getX() * cellWidth + cellWidth, cell.getY() * cellHeight + cellHeight, borderPaint);
            //cell position number
            String cellText = cell.getStartPosition().toString();
            // The number is the 1-based position, drawn a quarter cell in and half a cell down.
            canvas.drawText(cellText, cell.getX() * cellWidth + cellWidth / 4, cell.getY() * cellHeight + cellHeight / 2, textPaint);

        }

        //iterate over points

        for (PieceState cell : cells) {

            // Only cells with a route draw a curve; each one reuses the shared mainPath and
            // guidePath after a reset.
            ArrayList<Integer> curveCells = cell.getRoute();

            if (curveCells != null) {

                mainPath.reset();
                guidePath.reset();

                // Entries are taken three at a time as one cubic segment that starts at the pen
                // position, uses the first two as control points and ends at the third. Example: 6
                // entries give segments at i 0 and 3; 7 or 8 entries draw the same two and ignore
                // what is left over.
                for (int i = 0; i < curveCells.size() - 2; i = i+3) {

                    PieceState cell1 = cells.get(curveCells.get(i));
                    PieceState cell2 = cells.get(curveCells.get(i+1));
                    PieceState cell3 = cells.get(curveCells.get(i+2));

                    // Points sit three quarters into each cell, to the right of where the number
                    // is drawn.
                    float p1x = cell1.getX()*cellWidth + 3* cellWidth/4;
                    float p1y = cell1.getY()*cellHeight + 3* cellHeight/4;
                    float p2x = cell2.getX()*cellWidth + 3* cellWidth/4;
                    float p2y = cell2.getY()*cellHeight + 3* cellHeight/4;
                    float p3x = cell3.getX()*cellWidth + 3* cellWidth/4;
                    float p3y = cell3.getY()*cellHeight + 3* cellHeight/4;

                    //build the connecting paths
                    if (i == 0) {
                        // In the first segment the pen starts on the first point, which is also
                        // the first control point.
                        mainPath.moveTo(p1x, p1y);
                        guidePath.moveTo(p1x, p1y); //thin center line
                        mainPath.addCircle(p1x, p1y,8, Path.Direction.CW);

                        // Red tick drawn straight on the canvas from a quarter cell up and left of
                        // the start to the start point.
                        canvas.drawLine(p1x - 1* cellWidth/4,p1y - 1* cellHeight/4,p1x,p1y,pathStartPaint);
                    }
                    mainPath.cubicTo(p1x, p1y, p2x, p2y, p3x, p3y);
                    guidePath.cubicTo(p1x, p1y, p2x, p2y, p3x, p3y); //thin center line
                    // The end dot is added only when the entry count is a multiple of 3, since i
                    // steps by 3 from 0.
                    if (i == curveCells.size() - 3) {
                        mainPath.addCircle(p3x, p3y,1, Path.Direction.CW);
                    }
                }

                //draw the lines on canvas
                pathOutlinePaint.setStrokeWidth(15);
                canvas.drawPath(mainPath, pathOutlinePaint);

                canvas.drawPath(mainPath, pathGlowPaint);

                if (highlightToggle == 0) {
                    canvas.drawPath(mainPath, pathPaint);
                } else {
                    canvas.drawPath(mainPath, redPathPaint);
                }

                // Restored because the same paint is widened again for the next route.
                pathOutlinePaint.setStrokeWidth(2);
                canvas.drawPath(guidePath, pathOutlinePaint);

            }

        }

        for (PieceState cell : cells) {

            // Only the first and last entries fix a lane's ends; the entry count sets the number
            // of rungs.
            ArrayList<Integer> curveCells = cell.getReachable();

            if (curveCells != null) {

                // Two passes: black first, then the narrower yellow over it.
                for (int i=0; i < 2; ++i) {

                    Paint segmentPaint = null;

                    if (i == 0) {
                        segmentPaint = segmentPaint1;
                    } else if (i == 1) {
                        segmentPaint = segmentPaint2;
                    }

                    PieceState cell1 = cells.get(curveCells.get(0));
                    PieceState cell2 = cells.get(curveCells.get(curveCells.size()-1));

                    // One rail runs three quarters into the cells and the other a quarter in, both
                    // at half height.
                    float p1x = cell1.getX()*cellWidth + 3* cellWidth/4;
                    float p1y = cell1.getY()*cellHeight + cellHeight/2;
                    float p2x = cell2.getX()*cellWidth + 3* cellWidth/4;
                    float p2y = cell2.getY()*cellHeight + cellHeight/2;

                    canvas.drawLine(p1x,p1y,p2x,p2y,segmentPaint);

                    p1x = cell1.getX()*cellWidth + cellWidth/4;
                    p1y = cell1.getY()*cellHeight + cellHeight/2;
                    p2x = cell2.getX()*cellWidth  + cellWidth/4;
                    p2y = cell2.getY()*cellHeight + cellHeight/2;

                    canvas.drawLine(p1x,p1y,p2x,p2y,segmentPaint);

                    // The vector between the rail ends is split into size equal parts. Example: 5
                    // entries give rungs at 1/5, 2/5, 3/5 and 4/5 of the way, four in all.
                    float diffx = (cell2.getX()*cellWidth + 3* cellWidth/4 - (cell1.getX()*cellWidth + 3* cellWidth/4));
                    float diffy = (cell2.getY()*cellHeight + cellHeight/2 - (cell1.getY()*cellHeight + cellHeight/2));

                    diffx /= curveCells.size();
                    diffy /= curveCells.size();

                    for (int j = 1; j < curveCells.size(); ++j) {
                        // Each rung joins the two rails horizontally at that fraction.
                        p1x = cell1.getX() * cellWidth + cellWidth / 4 + diffx * j;
                        p1y = cell1.getY() * cellHeight + cellHeight / 2 + diffy * j;
                        p2x = cell1.getX() * cellWidth + 3 * cellWidth / 4 + diffx * j;
                        p2y = cell1.getY() * cellHeight + cellHeight / 2 + diffy * j;
                        canvas.drawLine(p1x, p1y, p2x, p2y, segmentPaint);
                    }

                }
            }
        }

        //show current cell
        PieceState current = cells.get(currentCell);
        // The token is a disc with a radius of a quarter cell, centred in its cell.
        canvas.drawCircle(current.getX() * cellWidth + cellWidth/2, current.getY() * cellHeight + cellHeight/2, cellWidth/4, currentPaint);
        canvas.drawCircle(current.getX() * cellWidth + cellWidth/2, current.getY() * cellHeight + cellHeight/2, cellWidth/4, borderPaint);

        // Die centre, shared with the die bounds in initBoard and the touch test in onTouchEvent.
        float dieX = 5 * cellWidth;
        float dieY = 12 * cellHeight;

        // While waiting for a tap, the die circle alternates its fill each frame, and the flipped
        // toggle also switches the route colour on the next frame.
        if (inputReady) {
            if (highlightToggle == 0) {
                highlightToggle = 1;
                canvas.drawCircle(dieX, dieY, cellWidth, activePaint);
            } else {
                highlightToggle = 0;
                canvas.drawCircle(dieX, dieY, cellWidth, currentPaint);
            }
            canvas.drawCircle(dieX, dieY, cellWidth, borderPaint);
            diceDrawables.get(diceValue).draw(canvas);
        } else {
            // During a turn the die stays one colour and the cell lastCell + diceValue is
            // outlined; the outline jumps with each rolled face and stays fixed while the token
            // steps toward it.
            canvas.drawCircle(dieX, dieY, cellWidth, activePaint);
            canvas.drawCircle(dieX, dieY, cellWidth, borderPaint);
            diceDrawables.get(diceValue).draw(canvas);
            // Same bound as in stepForward, so an overshooting roll shows no target and get() is
            // never called past index 99.
            if ((lastCell + diceValue) > 99) {
                //ignore this turn
            } else {
                PieceState toCell = cells.get(lastCell + diceValue);
                float x1 = toCell.getX() * cellWidth;
                float y1 = toCell.getY() * cellHeight;
                float x2 = toCell.getX() * cellWidth + cellWidth;
                float y2 = toCell.getY() * cellHeight + cellHeight;
                canvas.drawRect(x1, y1, x2, y2, highlightPaint);
            }
        }

        // The win box spans cells 3 to 7 across and rows 4 to 6, drawn over the board.
        if (gameWon) {
            canvas.drawRect(3 * cellWidth,4 * cellHeight, 7 * cellWidth, 6 * cellHeight, winFillPaint);
            canvas.drawRect(3 * cellWidth,4 * cellHeight, 7 * cellWidth, 6 * cellHeight, winBorderPaint);
            canvas.drawText("You Win!!", 4 * cellWidth + cellWidth/4, 5 * cellHeight, textPaint);
            canvas.drawText("Click to restart.", 4 * cellWidth, 5 * cellHeight + cellHeight/2, textPaint);
        }

    }

    //handles potential input from user according to whether game is ready for input
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float xTouch = ev.getX();
        float yTouch = ev.getY();

        // Die centre in pixels.
        float xPos = 5*cellWidth;
        float yPos = 12*cellHeight;

        // Returning false refuses the down event of a gesture, so this view gets no more events
        // from that gesture while a turn runs.
        if (!inputReady) {
            //game is not ready for user input
            return false;
        }

        // Any touch after a win, anywhere on screen, puts the token back at index 0; the same
        // gesture can then start a turn if it ends on the die.
        if (gameWon) {
            gameWon = false;
            currentCell = 0;
            lastCell = 0;
            inputReady = true;
        }

        // Squared distance, which needs no square root. Example: 30 px right and 30 down gives
        // 1800 and counts; 40 right and 20 down gives 2000 and does not. The radius is fixed in
        // pixels, unlike the die circle, whose radius is cellWidth.
        float touchDistance = (xTouch - xPos) * (xTouch - xPos) + (yTouch - yPos) * (yTouch - yPos);

        //touch must land within 44 pixels of the die center
        if(touchDistance < 1936) {

            switch (ev.getAction()) {
                // A down event is taken without action so the gesture keeps coming; only lifting
                // the finger on the die starts a turn.
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_UP:
                    synchronized (inputReady) {
                        inputReady = false;
                    }
                    startTurn();
                    break;
            }

        }

        // Also true for touches off the die, so a finger that slides onto the die before lifting
        // still starts a turn.
        return true;
    }

    /**
     * Runs stepForward between single steps; AdvanceHandler runs the same method for the first
     * step, after the longer turnDelay.
     */
    class StepHandler extends Handler {
        public void scheduleMessage(long delay) {
            // Removing any pending message first keeps at most one call scheduled, so scheduling
            // again replaces the earlier call instead of doubling the chain.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message msg) {stepForward();}
    }

    /**
     * Calls rollDice again for each die face.
     */
    class RollHandler extends Handler {
        public void scheduleMessage(long delay) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message msg) {rollDice();}
    }

    /**
     * Makes the second call of moveAlongPath, which lands on the path's last entry.
     */
    class MoveHandler extends Handler {
        public void scheduleMessage(long delay) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message msg) {moveAlongPath();}
    }

    /**
     * Delays the first step by turnDelay after the final face.
     */
    class AdvanceHandler extends Handler {
        public void scheduleMessage(long delay) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message msg) {stepForward();}
    }

    /**
     * Endless frame loop: each message invalidates the view and schedules the next;
     * onDetachedFromWindow removes the pending message to stop it.
     */
    class RedrawHandler extends Handler {
        public void scheduleMessage(long delay) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message msg) {
            invalidate();
            scheduleRedraw();
        }
    }

}
