/*
 * Draws and runs a race game on a 10 by 10 board between the user and a computer opponent.
 * initBoard builds the hundred cells in zigzag order, gives some cells a route list or a reachable
 * list, prepares paints and dice images, and starts a redraw loop that invalidates the view on a
 * fixed tick. A tap on the dice or the "you" circle sets state to 0 and calls runTurnStep. From
 * there the turn drives itself through StepHandler, one step per delayed message: the player's
 * roll, walk and jump, then the computer's. onDraw only reads the shared fields that runTurnStep
 * and onTouchEvent change: positions, state, diceValue, inputReady, comTurn and gameOver.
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

public class VsCompView extends View
{
    /**
     * Paints are built once in initBoard and reused on every frame; onDraw changes only
     * pathShadowPaint's stroke width, setting it to 15 before each route is drawn.
     */
    Paint outlinePaint, yellowStroke, yellowFill, playerRingPaint, greenFill,
    		labelPaint, textPaint, dangerPaint, ladderPaint, arrowPaint, pathShadowPaint,
			pathPaint,snakeEdgePaint,lightCellPaint, darkCellPaint, redStroke, tailFillPaint,
    		goldFill, highlightPaint, blackFillPaint;
    
    private StepHandler stepHandler;
    private RedrawHandler redrawHandler;
    
    /**
     * List of the cell the mover stands on, taken in state 3 or 7; only its last entry is used, as
     * the landing index.
     */
    ArrayList<Integer> pathIndices;
    
    Path snakePath, snakeGuidePath;
    
    /**
     * Board indices 0 to 99, where index i is the square numbered i+1. playerStart holds the start
     * index of whichever side is moving, and onDraw adds diceValue to it to outline the target
     * cell.
     */
    Integer playerPos=0, playerStart = 0, comPos=0;
    
    /**
     * Set in initBoard from the whole display size, width over 11 and height over 18, so board,
     * strip and touch areas scale with the screen rather than with the view's own bounds.
     */
    float cellHeight=0,cellWidth=0;

    /**
     * Built by initBoard in zigzag order: index 0 sits at column 0 of row 10, the next ten run
     * right to left along row 9, and index 99 ends at column 0 of row 1.
     */
    public ArrayList<PieceState> cells;
    
    Random diceRandom = new Random();
    Random spareRandom = new Random();
    
    /**
     * moveStep counts squares walked in states 2 and 6; rollCount counts dice changes against
     * rollLimit in states 1 and 5.
     */
    Integer moveStep=0,segmentIndex=0, rollCount=0, rollLimit = 0;
    /**
     * Position in the turn state machine: 0 to 3 for the player, 4 to 7 for the computer;
     * onTouchEvent sets it to 0 to start a turn.
     */
    public Integer state;
    /**
     * Current face, 1 to 6, and the key into diceFaces; each roll picks a value different from it.
     */
    Integer diceValue=1;
    /**
     * Delays in milliseconds: tickDelay paces the redraw loop, the others pace turn steps, and
     * snakeDelay is the pause before the computer starts rolling.
     */
    long tickDelay = 130;
    long moveDelay = 130;
    long pauseDelay = 300;
    long rollDelay = 130;
    long snakeDelay = 800;
    /**
     * Selects which side's circle in the status strip gets the black ring.
     */
    boolean comTurn = false;

    
    /**
     * Toggles on every frame while input is ready, so the dice background flashes between gold and
     * yellow at the redraw tick.
     */
    int blinkPhase=0;

    
    HashMap<Integer, Drawable> diceFaces = new HashMap<Integer, Drawable>();
    
    /**
     * True while a tap may start a turn; cleared on ACTION_UP and set again when the computer's
     * turn or the game ends. onDraw uses it to choose between the blinking dice and the target
     * outline.
     */
    Boolean inputReady = true;
    Boolean gameOver = false, playerWon = false;

    private Context appContext;
    
	/**
	 * All three constructors do the same setup; the handlers must exist before initBoard, which
	 * starts the redraw loop through redrawHandler.
	 */
	public VsCompView(Context ctx){
		super(ctx);
		appContext = ctx;
		stepHandler = new StepHandler();
        redrawHandler = new RedrawHandler();
		state = 0;
    	initBoard();
	}
	
	public VsCompView(Context ctx, AttributeSet attrs){
		super(ctx,attrs);
		appContext = ctx;
		stepHandler = new StepHandler();
        redrawHandler = new RedrawHandler();
		state = 0;
    	initBoard();
	}
	
	public VsCompView(Context ctx,AttributeSet attrs, int defStyle){
		super(ctx,attrs,defStyle);
		appContext = ctx;
		stepHandler = new StepHandler();
        redrawHandler = new RedrawHandler();
		state = 0;
    	initBoard();
	}
	
	
	/* Schedules the next redraw after tickDelay milliseconds.
	 */
    private void scheduleRedraw() {
        redrawHandler.scheduleAfter(tickDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        redrawHandler.removeMessages(0); // the screen is gone: end the redraw loop
    }
	
	/**
	 * Drives the repaint loop with messages of what 0; created without a Looper argument, it
	 * delivers on the thread that constructs the view.
	 */
	class RedrawHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            VsCompView.this.invalidate();
            // Rescheduling from inside the handler makes the redraw loop run for as long as the
            // view stays on its window.
            scheduleRedraw();
        }

        public void scheduleAfter(long delay) {
            // Removing any pending message first keeps at most one redraw queued, so a repeated
            // call only moves the next tick later.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delay);
        }
    }
    
	/**
	 * Runs one turn step per delivered message; runTurnStep asks for the next step itself through
	 * scheduleAfter.
	 */
	class StepHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        	runTurnStep();
        }

        public void scheduleAfter(long delay) {
            // When one step calls scheduleAfter twice, as state 3 does, this removal lets only the
            // later delay count, so a single step stays queued.
            removeMessages(0);
            
            sendMessageDelayed(obtainMessage(0), delay);
        }
    }
	
	/* Turn state machine: states 0-3 roll, move and apply snake/ladder for the
	 * player, states 4-7 do the same for the computer.
	 */
	private void runTurnStep() {	
		// When the activity's flag is off the step neither acts nor reschedules, so the chain of
		// steps stops here.
		if(!VsCompGameActivity.isGameRunning)return;
		long delay;
		
		switch(state){
					// Records where the player starts, so the walk and the overshoot test are
					// measured from it.
					case 0: rollLimit=4; playerStart = playerPos;
							 state = 1;rollCount = 0; 
							 comTurn = false; delay = pauseDelay;
							 break;
		
					// Four rolls, each rollDelay apart, animate the dice; the face left after the
					// fourth is the move.
					case 1: if(rollCount <rollLimit){
								
									rollCount++;
									Integer newVal = (diceRandom.nextInt(6)+1);
									// Redraws until the value changes so every roll shows a new
									// face; the sound plays only on the first of the four.
									while(newVal == diceValue){
										newVal  = (diceRandom.nextInt(6)+1);
									}
									diceValue = newVal;
									if(rollCount == 1)SoundManager.soundPlayer.playSound(1, 1, false);
									delay = rollDelay; break;
						 }else if(rollCount == 1)SoundManager.soundPlayer.playSound(1, 1, false);
							 moveStep=0; state = 2; delay = pauseDelay; 
							 break;
					
					// Overshoot test: from start index 96 a 4 gives 100 and the player skips to
					// the computer's turn, while a 3 gives 99 and reaches the last square.
					case 2:if(playerStart+diceValue>99){
								 state = 4; stepHandler.scheduleAfter(moveDelay); return;
								
							}else{playerPos++;
								if(moveStep<diceValue-1){
									moveStep++;
									SoundManager.soundPlayer.playSound(3, 1, false);
								}else{
									SoundManager.soundPlayer.playSound(3, 1, false);
									state = 3;
								}
								
								stepHandler.scheduleAfter(moveDelay);
								// Thanks to the overshoot test, index 99 is reached only on the
								// last step, where state is already 3; the step queued above then
								// finds square 100 in state 3 and returns, ending the chain.
								if(playerPos>=99){playerWon = true;
									gameOver = true;
									inputReady = true;
									return;
								}
								return; 
						  }
					
					// Route is checked before reachable; a cell holding neither leaves pathIndices
					// null and the player stays put.
					case 3: PieceState currentCell = cells.get(playerPos);
							pathIndices = null;
							if(currentCell.getStartPosition().equals(100)) return;
							if(currentCell.isCaptured())
								pathIndices = currentCell.getRoute();
							else if(currentCell.isMoved())
								pathIndices = currentCell.getReachable();
							if(pathIndices!=null){
								// The mover jumps straight to the list's last entry; the entries
								// before it are not visited.
								segmentIndex = pathIndices.size()-1;
								playerPos = pathIndices.get(segmentIndex); 
								if(segmentIndex<=(pathIndices.size()-1)){
									segmentIndex++;
									// This queued step is replaced by the scheduleAfter after the
									// switch, so the computer's turn starts pauseDelay later.
									stepHandler.scheduleAfter(moveDelay);
								}
								SoundManager.soundPlayer.playSound(4, 1, false);
							}
							state = 4; delay = pauseDelay; 
							break;
					// playerStart is reused for the computer, so onDraw's target outline follows
					// whichever side is moving.
					case 4: rollLimit=4; playerStart = comPos;
							 state = 5;rollCount = 0; 
							 comTurn = true; delay = snakeDelay;
							 break;
		
					// Same four-roll animation as state 1, now for the computer.
					case 5: if(rollCount <rollLimit){
								
									rollCount++;
									Integer newVal = (diceRandom.nextInt(6)+1);
									while(newVal == diceValue){
										newVal  = (diceRandom.nextInt(6)+1);
									}
									diceValue = newVal;
									if(rollCount == 1)SoundManager.soundPlayer.playSound(1, 1, false);
									delay = rollDelay; break;
						 }else if(rollCount == 1)SoundManager.soundPlayer.playSound(1, 1, false);
							 moveStep=0; state = 6; delay = pauseDelay; 
							 break;
					
					// If the computer's roll overshoots, it skips its move, and control and the
					// turn ring return to the player without a further step.
					case 6:if(playerStart+diceValue>99){
								 synchronized(inputReady){inputReady = true;}; comTurn = false; return;
								
							}else{comPos++;
								if(moveStep<diceValue-1){
									moveStep++;
									SoundManager.soundPlayer.playSound(3, 1, false);
								}else{
									SoundManager.soundPlayer.playSound(3, 1, false);
									state = 7;
								}
								
								stepHandler.scheduleAfter(moveDelay);
								// A landing on index 99 means the player loses; as in state 2, the
								// queued step meets square 100 in state 7 and returns.
								if(comPos>=99){playerWon = false;
									gameOver = true;
									inputReady = true;
									return;
								}
								return; 
						  }
					// Unlike state 3, this state schedules no further player step; input is handed
					// back so the next tap starts state 0 again.
					case 7: currentCell = cells.get(comPos);
							pathIndices = null;
							if(currentCell.getStartPosition().equals(100)) return;
							if(currentCell.isCaptured())
								pathIndices = currentCell.getRoute();
							else if(currentCell.isMoved())
								pathIndices = currentCell.getReachable();
							if(pathIndices!=null){
								segmentIndex = pathIndices.size()-1;
								comPos = pathIndices.get(segmentIndex); 
								// segmentIndex was just set to size-1, so this test passes and
								// state 7 runs again after moveDelay at the new position; input is
								// released only once the computer stands on a cell with neither
								// list.
								if(segmentIndex<=(pathIndices.size()-1)){
									segmentIndex++;
									stepHandler.scheduleAfter(moveDelay);
								}else{
									synchronized(inputReady){inputReady = true;}
									invalidate();
								}
								SoundManager.soundPlayer.playSound(4, 1, false);
							}else{
								synchronized(inputReady){inputReady = true;}
							}
							 // Clearing comTurn moves the ring back to the player's circle at
							 // once, even while that re-run is still pending.
							 comTurn = false; 
							 
							 invalidate(); return; 
					
					
					default: return;
		}
		// Each case that breaks reaches this call, leaving one step queued; cases that return have
		// queued their own step or end the chain.
		stepHandler.scheduleAfter(delay);
		
	}
	
	/**
	 * Builds board data, paints and dice images, then starts the redraw loop; each constructor
	 * calls it once.
	 */
	public void initBoard(){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float canvasHeight = metrics.heightPixels;
		float canvasWidth = metrics.widthPixels;
		
		// Rows 1 to 10 hold the board and rows 11 to 13 the status strip; the other rows of the 18
		// stay empty. Columns 0 to 9 of 11 are board squares.
		cellHeight = canvasHeight/18;
		cellWidth = canvasWidth/11;
		
		float snl_stroke_width = getResources().getDimension(R.dimen.snk_lad_stroke_width);
		int snl_text = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);
		
		snakePath = new Path();
		snakeGuidePath = new Path();
		
		cells = new ArrayList<PieceState>();
		Integer start = 1;
		int i, j;
		
		// Each row adds ten cells and reverses direction, so consecutive indices always touch on
		// screen, across or from one row to the next.
		for(j = 0; j < 10; j++){
			cells.add(new PieceState(j, 10f, start));start++;
		}
		for(i = 9; i >= 0; i--){
			cells.add(new PieceState(i, 9f, start));start++;
		}
		for(j = 0; j < 10; j++){
			cells.add(new PieceState(j, 8f, start));start++;
		}
		for(i = 9; i >= 0; i--){
			cells.add(new PieceState(i, 7f, start));start++;
		}
		for(j = 0; j < 10; j++){
			cells.add(new PieceState(j, 6f, start));start++;
		}
		for(i = 9; i >= 0; i--){
			cells.add(new PieceState(i, 5f, start));start++;
		}
		for(j = 0; j < 10; j++){
			cells.add(new PieceState(j, 4f, start));start++;
		}
		for(i = 9; i >= 0; i--){
			cells.add(new PieceState(i, 3f,start));start++;
		}
		for(j = 0; j < 10; j++){
			cells.add(new PieceState(j, 2f,start));start++;
		}
		for(i = 9; i >= 0; i--){
			cells.add(new PieceState(i, 1f,start));start++;
		}
		
		// Variable names give the square number, one more than the list index. These seven cells
		// get a route list, drawn as curves in onDraw; the lists hold indices into cells.
		PieceState cell99 = cells.get(98);
		cell99.setCaptured(true);
		cell99.setTokenIndex(11);
		cell99.setRoute(LanePositions.lanePositions1);
		
		PieceState cell42 = cells.get(41);
		cell42.setCaptured(true);
		cell42.setTokenIndex(20);
		cell42.setRoute(LanePositions.lanePositions2);
		
		PieceState cell92 = cells.get(91);
		cell92.setCaptured(true);
		cell92.setTokenIndex(52);
		cell92.setRoute(LanePositions.lanePositions3);
		
		PieceState cell24 = cells.get(23);
		cell24.setCaptured(true);
		cell24.setTokenIndex(1);
		cell24.setRoute(LanePositions.lanePositions4);
		
		PieceState cell71 = cells.get(70);
		cell71.setCaptured(true);
		cell71.setTokenIndex(48);
		cell71.setRoute(LanePositions.lanePositions5);
		
		PieceState cell80 = cells.get(79);
		cell80.setCaptured(true);
		cell80.setTokenIndex(44);
		cell80.setRoute(LanePositions.lanePositions6);
		
		PieceState cell37 = cells.get(36);
		cell37.setCaptured(true);
		cell37.setTokenIndex(14);
		cell37.setRoute(LanePositions.lanePositions7);
		
		// These five cells get a reachable list instead, drawn as a pair of rails with rungs.
		PieceState cell23 = cells.get(22);
		cell23.setMoved(true);
		cell23.setTokenIndex(76);
		cell23.setReachable(PositionTables.redPath);
		
		PieceState cell67 = cells.get(66);
		cell67.setMoved(true);
		cell67.setTokenIndex(94);
		cell67.setReachable(PositionTables.greenPath);
		
		PieceState cell33 = cells.get(32);
		cell33.setMoved(true);
		cell33.setTokenIndex(53);
		cell33.setReachable(PositionTables.yellowPath);
		
		PieceState cell7 = cells.get(6);
		cell7.setMoved(true);
		cell7.setTokenIndex(27);
		cell7.setReachable(PositionTables.bluePath);
		
		PieceState cell52 = cells.get(51);
		cell52.setMoved(true);
		cell52.setTokenIndex(87);
		cell52.setReachable(PositionTables.blackPath);
		
		outlinePaint = new Paint();
		outlinePaint.setStrokeWidth(1);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.BLACK);
		outlinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		yellowStroke = new Paint();
		yellowStroke.setStrokeWidth(6);
		yellowStroke.setStyle(Paint.Style.STROKE);
		yellowStroke.setColor(Color.YELLOW);
		yellowStroke.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		redStroke = new Paint();
		redStroke.setStrokeWidth(6);
		redStroke.setStyle(Paint.Style.STROKE);
		redStroke.setColor(Color.RED);
		redStroke.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		lightCellPaint = new Paint();
		lightCellPaint.setStyle(Paint.Style.FILL);
		lightCellPaint.setColor(Color.parseColor("#FCE4EC"));
		lightCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		darkCellPaint = new Paint();
		darkCellPaint.setStyle(Paint.Style.FILL);
		darkCellPaint.setColor(Color.parseColor("#F48FB1"));
		darkCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		
		highlightPaint = new Paint();
		highlightPaint.setStrokeWidth(4);
		highlightPaint.setColor(Color.YELLOW);
		highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		highlightPaint.setTextSize(24);
		highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		dangerPaint = new Paint();
		dangerPaint.setStrokeWidth(4);
		dangerPaint.setColor(Color.RED);
		dangerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		dangerPaint.setTextSize(24);
		dangerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		labelPaint = new Paint();
		labelPaint.setStrokeWidth(snl_stroke_width);
		labelPaint.setColor(Color.parseColor("#424242"));
		labelPaint.setStyle(Paint.Style.STROKE);
		labelPaint.setTextSize(snl_text);
		labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		textPaint = new Paint();
		textPaint.setStrokeWidth(3);
		textPaint.setColor(Color.BLACK);
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextSize(20);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		ladderPaint = new Paint();
		ladderPaint.setStrokeWidth(12);
		ladderPaint.setColor(Color.parseColor("#8BC34A"));
		ladderPaint.setStyle(Paint.Style.STROKE);
		ladderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		arrowPaint = new Paint();
		arrowPaint.setStrokeWidth(6);
		arrowPaint.setColor(Color.RED);
		arrowPaint.setStyle(Paint.Style.STROKE);
		arrowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		pathShadowPaint = new Paint();
		pathShadowPaint.setStrokeWidth(2);
		pathShadowPaint.setColor(Color.BLACK);
		pathShadowPaint.setStyle(Paint.Style.STROKE);
		pathShadowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		pathPaint = new Paint();
		pathPaint.setStrokeWidth(2);
		pathPaint.setColor(Color.parseColor("#fec611"));
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		snakeEdgePaint = new Paint();
		snakeEdgePaint.setStrokeWidth(8);
		snakeEdgePaint.setColor(Color.parseColor("#ff582d"));
		snakeEdgePaint.setStyle(Paint.Style.STROKE);
		snakeEdgePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		tailFillPaint = new Paint();
		tailFillPaint.setStrokeWidth(6);
		tailFillPaint.setColor(Color.parseColor("#feca00"));
		tailFillPaint.setStyle(Paint.Style.FILL);
		tailFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		blackFillPaint = new Paint();
		blackFillPaint.setStrokeWidth(8);
		blackFillPaint.setColor(Color.BLACK);
		blackFillPaint.setStyle(Paint.Style.FILL);
		blackFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		yellowFill = new Paint();
		yellowFill.setStrokeWidth(6);
		yellowFill.setColor(Color.YELLOW);
		yellowFill.setStyle(Paint.Style.FILL);
		yellowFill.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		
		playerRingPaint = new Paint();
		playerRingPaint.setStrokeWidth(6);
		playerRingPaint.setColor(Color.BLACK);
		playerRingPaint.setStyle(Paint.Style.STROKE);
		playerRingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		goldFill = new Paint();
		goldFill.setStrokeWidth(4);
		goldFill.setColor(Color.parseColor("#feca00"));
		goldFill.setStyle(Paint.Style.FILL_AND_STROKE);
		goldFill.setTextSize(24);
		goldFill.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		
		greenFill = new Paint();
		greenFill.setStrokeWidth(4);
		greenFill.setColor(Color.parseColor("#b6fcd5"));
		greenFill.setStyle(Paint.Style.FILL_AND_STROKE);
		greenFill.setTextSize(24);
		greenFill.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		 // Dice bounds: a square 1.4 cells wide centred on column 5, row 12. On a 1080 by 1920
		 // screen, cellWidth is about 98.18 and cellHeight about 106.67, giving left 422, right
		 // 559, top 1205 and bottom 1354.
		 int left = (int)(5*cellWidth - 7*cellWidth/10),
		     top = (int)(12*cellHeight - 7*cellHeight/10),
		     right = (int)(5*cellWidth + 7*cellWidth/10), 
		     bottom = (int)(12*cellHeight + 7*cellHeight/10);

		 Drawable diceFace1 = appContext.getResources().getDrawable(R.drawable.dice1);
		 Drawable diceFace2 = appContext.getResources().getDrawable(R.drawable.dice2);
		 Drawable diceFace3 = appContext.getResources().getDrawable(R.drawable.dice3);
		 Drawable diceFace4 = appContext.getResources().getDrawable(R.drawable.dice4);
		 Drawable diceFace5 = appContext.getResources().getDrawable(R.drawable.dice5);
		 Drawable diceFace6 = appContext.getResources().getDrawable(R.drawable.dice6);
		 
		 diceFace1.setBounds(left, top, right, bottom);
		 diceFace2.setBounds(left, top, right, bottom);
		 diceFace3.setBounds(left, top, right, bottom);
		 diceFace4.setBounds(left, top, right, bottom);
		 diceFace5.setBounds(left, top, right, bottom);
		 diceFace6.setBounds(left, top, right, bottom);
		 
		 // Faces are keyed 1 to 6 so diceValue indexes this map directly; all six share one set of
		 // bounds.
		 diceFaces.put(1, diceFace1);
		 diceFaces.put(2, diceFace2);
		 diceFaces.put(3, diceFace3);
		 diceFaces.put(4, diceFace4);
		 diceFaces.put(5, diceFace5);
		 diceFaces.put(6, diceFace6);
		
		
		
		// Starts the invalidate loop that keeps the blink and the step animation moving on screen.
		scheduleRedraw();
	}
	
	@Override
	protected void onDraw(Canvas canvas ){
		super.onDraw(canvas);
		
		// Status strip across rows 11 to 13: player circle at column 2, computer circle at column
		// 8, dice at column 5.
		canvas.drawRect(0, 11*cellHeight, 11*cellWidth, 13*cellHeight, greenFill);
		canvas.drawRect(0, 11*cellHeight, 11*cellWidth, 13*cellHeight, outlinePaint);
		
		canvas.drawCircle(2*cellWidth, 12*cellHeight, (cellWidth/2), highlightPaint);
		canvas.drawCircle(8*cellWidth, 12*cellHeight, (cellWidth/2), dangerPaint);
		
		canvas.drawCircle(comTurn? 8*cellWidth: 2*cellWidth, 12*cellHeight, (cellWidth/2), playerRingPaint);
		canvas.drawText("you", 3*cellWidth, 12*cellHeight, textPaint);
		canvas.drawText("com", 6*cellWidth+ 1*cellWidth/4, 12*cellHeight, textPaint);
		
		Paint fillPaint;
		PieceState ps;
		
		for(Integer i =0; i < cells.size(); i++){
			ps = cells.get(i);
			
			// Index parity gives a checkerboard because of the zigzag order: index 9, dark, sits
			// at column 9 of row 10 and index 10, light, sits just above it.
			fillPaint = (i%2 == 0)? lightCellPaint: darkCellPaint;
			 canvas.drawRect((ps.getX()*cellWidth), (ps.getY()*cellHeight), 
					 				ps.getX()*cellWidth+cellWidth, ps.getY()*cellHeight+cellHeight, fillPaint);
			 
			 canvas.drawRect((ps.getX()*cellWidth), (ps.getY()*cellHeight), 
		 				ps.getX()*cellWidth+cellWidth, ps.getY()*cellHeight+cellHeight, outlinePaint);
			 
			 canvas.drawText(ps.getStartPosition().toString(), ps.getX()*cellWidth+cellWidth/4,
					 							ps.getY()*cellHeight+cellHeight/2, labelPaint);
		}
		

		ArrayList<Integer> ladderOrSnake = null;
		
		for(Integer i =0; i < cells.size(); i++){
			
			ps = cells.get(i);
			ladderOrSnake = ps.getRoute();
			if(ladderOrSnake!=null){
				snakePath.reset();
				snakeGuidePath.reset();
				
				// Route entries are read in triples, two control points and the end of one cubic
				// curve continuing from the previous end; with 7 entries j takes 0 and 3 and the
				// seventh entry is not drawn.
				for(int j = 0; j < ladderOrSnake.size()-2; j+=3){
					
					PieceState head = cells.get(ladderOrSnake.get(j));
					PieceState mid = cells.get(ladderOrSnake.get(j+1));
					PieceState tail = cells.get(ladderOrSnake.get(j+2));
					
					// Every point sits three quarters of the way across and down its cell.
					float mTailx = (tail.getX()*cellWidth+3*cellWidth/4);
					float mTaily = (tail.getY()*cellHeight+3*cellHeight/4);
					
					float mMidx = (mid.getX()*cellWidth+3*cellWidth/4);
					float mMidy = (mid.getY()*cellHeight+3*cellHeight/4);
					
					float mHeadx = (head.getX()*cellWidth+3*cellWidth/4);
					float mHeady = (head.getY()*cellHeight+3*cellHeight/4);
					
					if(j == 0 ){
						snakePath.moveTo(mHeadx, mHeady);
						snakeGuidePath.moveTo(mHeadx, mHeady);
						snakePath.addCircle(mHeadx, mHeady, 8, Path.Direction.CW);
						// Drawn straight on the canvas before the route strokes, so they cover its
						// end.
						canvas.drawLine(mHeadx-1*cellWidth/4, mHeady-1*cellHeight/4, mHeadx, mHeady, arrowPaint);
					
					}	
					
					snakePath.cubicTo(mHeadx, mHeady, mMidx, mMidy, mTailx, mTaily);
					snakeGuidePath.cubicTo(mHeadx, mHeady, mMidx, mMidy, mTailx, mTaily);
					
					// The small end circle is added only when the list size is a multiple of
					// three.
					if(j==ladderOrSnake.size()-3){
						snakePath.addCircle(mTailx, mTaily, 1, Path.Direction.CW);
					}
				}

				// Widest stroke first, each narrower one over it: shadow 15, green 12, orange 8,
				// then a thin gold line along the guide path, which carries no circles.
				pathShadowPaint.setStrokeWidth(15);
				canvas.drawPath(snakePath, pathShadowPaint);
				canvas.drawPath(snakePath, ladderPaint);
				canvas.drawPath(snakePath, snakeEdgePaint);
				canvas.drawPath(snakeGuidePath, pathPaint);
			}
		}
		
		for(Integer i =0; i < cells.size(); i++){
			ps = cells.get(i);
			ladderOrSnake = ps.getReachable();
		
			if(ladderOrSnake!=null){
				 Paint strokePaint = null;
				// Two passes, black at width 8 then gold at width 6, so each line keeps a black
				// edge.
				for(int j = 0; j < 2; j++){
					if(j==0){strokePaint=blackFillPaint;}
					else if(j==1){strokePaint=tailFillPaint;}
					
					// Only the first and last entries place the rails; the list size sets the rung
					// count.
					PieceState head = cells.get(ladderOrSnake.get(0));
					PieceState tail = cells.get(ladderOrSnake.get(ladderOrSnake.size()-1));
					
					canvas.drawLine(head.getX()*cellWidth+3*cellWidth/4, head.getY()*cellHeight+cellHeight/2, 
							tail.getX()*cellWidth+3*cellWidth/4, tail.getY()*cellHeight+cellHeight/2, strokePaint); 
					
					// Rails run a quarter and three quarters across the cells; the vector below is
					// measured on the right rail and reused for both ends of each rung.
					canvas.drawLine(head.getX()*cellWidth+cellWidth/4, head.getY()*cellHeight+cellHeight/2, 
							tail.getX()*cellWidth+cellWidth/4, tail.getY()*cellHeight+cellHeight/2, strokePaint);
					
					float  vy = (tail.getY()*cellHeight+cellHeight/2-(head.getY()*cellHeight+cellHeight/2));
					float  vx = (tail.getX()*cellWidth+3*cellWidth/4-(head.getX()*cellWidth+3*cellWidth/4));
	
					// Rungs split the rail into size parts: 5 entries give 4 rungs at 20, 40, 60
					// and 80 percent of the way from head to tail.
					int steps = ladderOrSnake.size();
					
					vy = vy/steps;vx = vx/steps;
					
					for(int k = 1; k < steps; k++){

						canvas.drawLine(vx*k+head.getX()*cellWidth+cellWidth/4, 
								vy*k+head.getY()*cellHeight+cellHeight/2,
								vx*k+head.getX()*cellWidth+cellWidth*3/4, 
								vy*k+head.getY()*cellHeight+cellHeight/2, strokePaint);
					}
					
				}
			}
		}

		// The two tokens sit 5 pixels either side of centre so both show when they share a square.
		ps = cells.get(playerPos);
		canvas.drawCircle(ps.getX()*cellWidth+(cellWidth/2)+5,ps.getY()*cellHeight+cellHeight/2, cellWidth/4, highlightPaint);
		canvas.drawCircle(ps.getX()*cellWidth+(cellWidth/2)+5,ps.getY()*cellHeight+cellHeight/2, cellWidth/4, outlinePaint);
		 
		ps = cells.get(comPos);
		canvas.drawCircle(ps.getX()*cellWidth+(cellWidth/2)-5,ps.getY()*cellHeight+cellHeight/2, cellWidth/4, dangerPaint);
		canvas.drawCircle(ps.getX()*cellWidth+(cellWidth/2)-5,ps.getY()*cellHeight+cellHeight/2, cellWidth/4, outlinePaint);
		
		float cx = 5*cellWidth;
		float cy = 12*cellHeight;
		
		// While waiting for a tap the dice background flips colour each frame; during a turn it
		// stays gold and the target square is outlined.
		if(inputReady){
			if(blinkPhase == 0){
				blinkPhase = 1;
				canvas.drawCircle(cx,cy,cellWidth, goldFill);
			}else{
				blinkPhase = 0;
				canvas.drawCircle(cx,cy,cellWidth, highlightPaint);
			}

			canvas.drawCircle(cx,cy,cellWidth, outlinePaint);
			diceFaces.get(diceValue).draw(canvas);
		}else{
			canvas.drawCircle(cx,cy,cellWidth, goldFill);
			canvas.drawCircle(cx,cy,cellWidth, outlinePaint);
			diceFaces.get(diceValue).draw(canvas);
	
			// The outlined index is where the walk from playerStart ends and shifts with each
			// roll; nothing is outlined on an overshoot. Red marks states 5 and up, yellow the
			// rest.
			if(playerStart+diceValue<=99){
				Paint strokePaint = (state >= 5)? redStroke: yellowStroke;
				
				PieceState cell = cells.get(playerStart+diceValue);
				canvas.drawRect((cell.getX()*cellWidth), (cell.getY()*cellHeight), 
		 				cell.getX()*cellWidth+cellWidth, cell.getY()*cellHeight+cellHeight, strokePaint);
			}
		}
		
		// Game-over panel over rows 4 to 6, columns 3 to 7, naming the winner from playerWon.
		if(gameOver){
			canvas.drawRect(3*cellWidth, 4*cellHeight, 7*cellWidth, 6*cellHeight, yellowFill);
			canvas.drawRect(3*cellWidth, 4*cellHeight, 7*cellWidth, 6*cellHeight, playerRingPaint);
			
			if(playerWon){
				canvas.drawText("You Win!!", 4*cellWidth+cellWidth/4, 5*cellHeight, labelPaint);
			}else{
				canvas.drawText("You Lose!!", 4*cellWidth+cellWidth/4, 5*cellHeight, labelPaint);
			}
			
			canvas.drawText("Click to restart.", 4*cellWidth, 5*cellHeight+cellHeight/2, labelPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		float mx = event.getX();
		float my = event.getY();
		
		float cx = 5*cellWidth;
		float cy = 12*cellHeight;
		
		float youx = 2*cellWidth;
		float youy = 12*cellHeight;
		
		// Returning false declines the event; when it is an ACTION_DOWN, the rest of that gesture
		// is not delivered here.
		if(!inputReady) return false;
		
		// Once the game is over, any event resets, wherever it lands; because ACTION_DOWN resets,
		// the ACTION_UP of a tap on the dice then starts the first turn of the new game. diceValue
		// is kept.
		if(gameOver){
			
			gameOver = false; 
			playerPos = 0; 
			comPos = 0; 
			playerStart = 0;
			inputReady = true;
			playerWon = false;

		}
		
		float sqrDistCenter = (mx - cx)*(mx-cx)+(my-cy)*(my-cy);
		float sqrDistYouCenter  = (mx - youx)*(mx-youx)+(my-youy)*(my-youy);
		
		// The dice hit area is a fixed squared-pixel threshold that does not scale with cellWidth,
		// while the "you" circle uses its drawn radius, cellWidth/2. Touches outside both are
		// consumed and ignored.
		if(!(sqrDistCenter<1936) && !(sqrDistYouCenter<(cellWidth/2)*(cellWidth/2)))return true;
		
		switch(event.getAction()){		
			 case MotionEvent.ACTION_DOWN : return true;
		
			 case MotionEvent.ACTION_UP :
				 	// Clearing inputReady first blocks further taps and switches onDraw to the
				 	// target outline.
				 	synchronized(inputReady){inputReady = false;}
				 	
				 	state = 0;
    				// State 0 runs at once and queues state 1 after pauseDelay.
    				runTurnStep();
    				return true;
		
			 
			 default : return true;
		}
	}
	
  }
