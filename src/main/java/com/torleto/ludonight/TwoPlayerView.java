/*
 * Runs a two-player snakes-and-ladders game on a 10 by 10 board of numbered cells, drawn with a
 * bottom bar that holds the dice and each player's marker. A tap on the dice calls advanceState,
 * and MoveHandler then calls it again after each delay, stepping through the roll, the
 * step-by-step move and the jump along a snake or ladder. Player 1's turn runs on into player 2's
 * prepare state, which waits for another tap. Player 2's turn ends at state 0, which also waits
 * for a tap. Separately, FrameHandler invalidates the view on a fixed interval. onDraw reads the
 * shared fields (positions, diceValue, state, inputReady, turnStartPosition) to paint the board,
 * the tokens, the blinking dice and the target cell.
 */
package com.torleto.ludonight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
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

public class TwoPlayerView extends View {
	/*
	Grid (10 rows and 10 columns, cells start from bottom left)
	100 99 98 97 96 95 94 93 92 91
	81 82 83 84 85 86 87 88 89 90
	80 79 78 77 76 75 74 73 72 71
	61 62 63 64 65 66 67 68 69 70
	60 59 58 57 56 55 54 53 52 51
	41 42 43 44 45 46 47 48 49 50
	40 39 38 37 36 35 34 33 32 31
	21 22 23 24 25 26 27 28 29 30
	20 19 18 17 16 15 14 13 12 11
	1 2 3 4 5 6 7 8 9 10
	*/
	Paint borderPaint;
	Paint highlightPaint;
	Paint alternateHighlightPaint;
	Paint curveGreenPaint;
	Paint evenCellPaint;
	Paint oddCellPaint;
	Paint player1CirclePaint;
	Paint player2CirclePaint;
	Paint textPaint;
	Paint labelPaint;
	Paint connectorPaint;
	Paint curveBasePaint;
	Paint curveAccentPaint;
	Paint curveHighlightPaint;
	Paint ladderRailPaint;
	Paint shadowRailPaint;
	Paint overlayPaint;
	Paint playerTokenPaint;
	Paint activePaint;
	Paint bottomBarPaint;
	Path curvePath;
	Path curveOutlinePath;
	/**
	 * Index i holds the cell built with counter i + 1, so index 0 is the bottom left cell and
	 * index 99 the top left one; player positions and the entries of routes and paths are all
	 * indexes into this list.
	 */
	public ArrayList<PieceState> cells;
	/**
	 * Index into cells, from 0 to 99; reaching 99 ends the game.
	 */
	Integer player1Position = 0;
	Integer turnStartPosition = 0; // position before dice roll
	Integer player2Position = 0;
	/**
	 * Set once in initBoard from the display metrics, not from the view's measured size.
	 */
	float cellHeight = 0;
	float cellWidth = 0;
	ArrayList<Integer> pathSteps;
	Random diceRandom = new Random();
	Random spareRandom = new Random();
	/**
	 * Steps already taken in the current move; the move ends on the call where it has reached
	 * diceValue - 1.
	 */
	Integer moveCounter = 0;
	Integer pathIndex = 0;
	/**
	 * A roll shows rollLimit random faces, one every rollStepDelay, and the last one becomes the
	 * result.
	 */
	Integer rollIndex = 0;
	Integer rollLimit = 0;
	/**
	 * Stays within 1 to 6 because onDraw uses it as the key into diceDrawables.
	 */
	Integer diceValue = 1;
	/**
	 * Redraw interval of FrameHandler, and so also the blink period of the dice.
	 */
	long frameDelay = 130L;
	long moveDelay = 130L;
	long turnDelay = 300L;
	long rollStepDelay = 130L;
	long resultDelay = 1200L;
	/**
	 * Chooses which bottom bar circle onDraw rings as the active player.
	 */
	boolean player2Turn = false;
	int blinkState = 0;
	HashMap<Integer, Drawable> diceDrawables = new HashMap<Integer, Drawable>();
	/**
	 * True while the game waits for a tap on the dice; while it is false the dice stops blinking
	 * and onTouchEvent ignores touches.
	 */
	Boolean inputReady = true;
	Boolean gameOver = false;
	Boolean player1Wins = false;
	/**
	 * Both handlers are built without a looper argument, so each one binds to the looper of the
	 * thread that constructs the view and runs its callbacks there.
	 */
	private MoveHandler moveHandler = new MoveHandler();
	private FrameHandler frameHandler = new FrameHandler();
	/**
	 * Turn state from 0 to 7 used by advanceState; onDraw also picks the highlight colour from it.
	 */
	public Integer state = 0;
	private Context appContext;

	private void scheduleFrame() {
		frameHandler.scheduleFrame(frameDelay);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		frameHandler.removeMessages(0); // the screen is gone: end the redraw loop
	}

	/**
	 * Runs one step of the turn cycle and, where needed, queues the next step. States 0-3 are
	 * player 1 (prepare, roll, step, jump) and states 4-7 are player 2. State 4 stops with the
	 * input ready, so player 2's roll only starts when the dice is tapped.
	 */
	private void advanceState() {
		// only advance while the game is running
		if (TwoPlayerGameActivity.isGameRunning == false) {
			// A step dropped here is not queued again, so the state machine stays put until
			// advanceState is next called.
			return;
		}

		switch (state) {
		case 0:
			// prepare dice roll for player 1
			rollLimit = 4;
			turnStartPosition = player1Position;
			state = 1;
			rollIndex = 0;
			player2Turn = false;
			moveHandler.scheduleMove(turnDelay);
			break;

		case 1:
			// while rolling dice for player1
			if (rollIndex < rollLimit) {
				rollIndex++;
				// choose a value between 1 and 6 that differs from the last one
				Integer value = 0;
				// Drawing again until the value differs makes every step visibly change the face;
				// the loop ends because five of the six values qualify.
				do {
					value = diceRandom.nextInt(6) + 1;
				} while (value == diceValue);
				diceValue = value;
				if (rollIndex == 1) {
					SoundManager.soundPlayer.playSound(1, 1, false);
				}
				moveHandler.scheduleMove(rollStepDelay);
				break;
			}
			// finish rolling dice for player1
			if (rollIndex == 1) {
				SoundManager.soundPlayer.playSound(1, 1, false);
			}
			moveCounter = 0;
			state = 2;
			moveHandler.scheduleMove(turnDelay);
			break;

		case 2:
			// while moving step by step to adjacent cells for player 1
			if (turnStartPosition + diceValue > 99) {
				// can't move because value is exceeding game grid
				state = 4;
				moveHandler.scheduleMove(moveDelay);
				return;
			}
			// One cell per call; with a roll of 3 the calls see moveCounter at 0, 1 and then 2, so
			// there are three increments and the third call switches to state 3.
			player1Position++;
			if (moveCounter < diceValue - 1) {
				moveCounter++;
				// yet to complete moving by dice value. Keep moving.
				SoundManager.soundPlayer.playSound(3, 1, false);
				moveHandler.scheduleMove(moveDelay);
			} else {
				//moving complete for player 1
				SoundManager.soundPlayer.playSound(3, 1, false);
				// keep waiting and check if it has landed on ladder or snake
				state = 3;
				moveHandler.scheduleMove(moveDelay);
			}
			if (player1Position >= 99) {
				// player1 wins
				gameOver = true;
				player1Wins = true;
				this.inputReady = true;
				return;
			}
			break;

		case 3:
			// while moving through ladder path for player 1
			PieceState currentPlayer1Cell = cells.get(player1Position);
			// the final cell has no snake or ladder
			pathSteps = null;
			// Returns without queuing a step, so the state machine halts here.
			if (currentPlayer1Cell.getStartPosition() == 100)
				return;

			// jump to the end of the snake or ladder
			if (currentPlayer1Cell.isCaptured()) {
				pathSteps = currentPlayer1Cell.getRoute();
			} else if (currentPlayer1Cell.isMoved()) {
				pathSteps = currentPlayer1Cell.getReachable();
			}

			if (pathSteps != null) {
				pathIndex = pathSteps.size() - 1;
				// The token goes straight to the last listed index, with no animation along the
				// path.
				player1Position = pathSteps.get(pathIndex);
				if (pathIndex <= pathSteps.size() - 1) {
					pathIndex++;
					moveHandler.scheduleMove(moveDelay);
				}
				SoundManager.soundPlayer.playSound(4, 1, false);
			}
			state = 4;
			// scheduleMove drops any pending step, so this turnDelay call replaces the moveDelay
			// step queued above, and the next call runs state 4.
			moveHandler.scheduleMove(turnDelay);
			break;

		case 4:
			// prepare dice roll for player 2
			rollLimit = 4;
			// turnStartPosition now holds player 2's starting cell. Both the overshoot
			// check in state 6 and the target highlight in onDraw depend on this.
			turnStartPosition = player2Position;
			state = 5;
			rollIndex = 0;
			player2Turn = true;
			// wait for player 2 to tap the dice
			synchronized (inputReady) {
				inputReady = true;
			}
			break;

		case 5:
			// while rolling dice for player 2
			if (rollIndex < rollLimit) {
				rollIndex++;
				// choose a value between 1 and 6 that differs from the last one
				Integer value = 0;
				do {
					value = diceRandom.nextInt(6) + 1;
				} while (value == diceValue);
				diceValue = value;
				if (rollIndex == 1) {
					SoundManager.soundPlayer.playSound(1, 1, false);
				}
				moveHandler.scheduleMove(rollStepDelay);
				break;
			}
			// finish rolling dice for player2
			if (rollIndex == 1) {
				SoundManager.soundPlayer.playSound(1, 1, false);
			}
			moveCounter = 0;
			state = 6;
			moveHandler.scheduleMove(turnDelay);
			break;

		case 6:
			// while moving through cells step by step for player 2
			if (turnStartPosition + diceValue > 99) {
				// can't move because value is exceeding game grid
				synchronized (inputReady) {
					inputReady = true;
					state = 0;
				}
				return;
			}
			player2Position++;
			if (moveCounter < diceValue - 1) {
				moveCounter++;
				// yet to complete moving by dice value. Keep moving.
				SoundManager.soundPlayer.playSound(3, 1, false);
				moveHandler.scheduleMove(moveDelay);
			} else {
				// moving complete for player 2
				SoundManager.soundPlayer.playSound(3, 1, false);
				// keep waiting and check if it has landed on ladder or snake
				state = 7;
				moveHandler.scheduleMove(moveDelay);
			}
			if (player2Position >= 99) {
				// player2 wins
				gameOver = true;
				player1Wins = false;
				this.inputReady = true;
				return;
			}
			break;

		case 7:
			// while moving through ladder path for player 2
			PieceState currentPlayer2Cell = cells.get(player2Position);
			// the final cell has no snake or ladder
			pathSteps = null;
			if (currentPlayer2Cell.getStartPosition() == 100)
				return;

			// jump to the end of the snake or ladder
			if (currentPlayer2Cell.isCaptured()) {
				pathSteps = currentPlayer2Cell.getRoute();
			} else if (currentPlayer2Cell.isMoved()) {
				pathSteps = currentPlayer2Cell.getReachable();
			}

			// The state stays 7, so the queued step checks the landing cell again; if that cell
			// has no route or path, the else branch below ends the turn, and if it has one, the
			// token jumps again.
			if (pathSteps != null) {
				pathIndex = pathSteps.size() - 1;
				player2Position = pathSteps.get(pathIndex);
				if (pathIndex <= pathSteps.size() - 1) {
					pathIndex++;
					moveHandler.scheduleMove(moveDelay);
				} else {
					synchronized (inputReady) {
						inputReady = true;
						player2Turn = false;
						state = 0;
					}
				}
				SoundManager.soundPlayer.playSound(4, 1, false);
			} else {
				// Ending player 2's turn sets state 0 and waits for a tap, so every turn of player
				// 1 also starts from a tap.
				synchronized (inputReady) {
					inputReady = true;
					player2Turn = false;
					state = 0;
				}
			}
		}
	}
	
	/**
	 * Drives the turn: each message runs one advanceState step. Removing message 0 before sending
	 * keeps at most one step pending, so a later scheduleMove within the same step replaces an
	 * earlier one.
	 */
	class MoveHandler extends Handler {
	    public void scheduleMove(long delayMillis) {
	      this.removeMessages(0);
	      sendMessageDelayed(obtainMessage(0), delayMillis);
	    }

	    @Override
	    public void handleMessage(Message msg) {
	      advanceState();
	    }
	  }
	
	/**
	 * Redraw loop: each message invalidates the view and queues the next one after frameDelay, so
	 * the board repaints about every 130 ms whether or not anything changed; onDetachedFromWindow
	 * removes the pending message to stop it.
	 */
	class FrameHandler extends Handler {
	    public void scheduleFrame(long delayMillis) {
	      this.removeMessages(0);
	      sendMessageDelayed(obtainMessage(0), delayMillis);
	    }

	    @Override
	    public void handleMessage(Message msg) {
	      invalidate();
	      TwoPlayerView.this.scheduleFrame();
	    }
	  }
	
	/**
	 * All three constructors keep the context and build the board the same way.
	 */
	public TwoPlayerView(Context context) {
		super(context);
		appContext = context;
		initBoard();
	}

	public TwoPlayerView(Context context, AttributeSet attr) {
		super(context, attr);
		appContext = context;
		initBoard();
	}
	
	public TwoPlayerView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		appContext = context;
		initBoard();		
	}
	
	/**
	 * Builds the 100 cells, marks the snake and ladder cells, creates the paints and dice faces,
	 * then starts the redraw loop; the drawing depends on cellWidth and cellHeight, so they are
	 * computed first.
	 */
	public void initBoard(){
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		float screenHeight = metrics.heightPixels;
		float screenWidth = metrics.widthPixels;
		
		// On a 1080 x 1920 display a cell is 1080/11 ≈ 98.2 px wide and 1920/18 ≈ 106.7 px high;
		// the board fills columns 0 to 9 and rows 1 to 10, and the bottom bar spans rows 11 to 13.
		cellHeight = screenHeight/18;
		cellWidth = screenWidth/11;
		
		float borderWidth = getResources().getDimension(R.dimen.snk_lad_stroke_width);
		int textSize = getResources().getDimensionPixelSize(R.dimen.snk_lad_number_size);
		
		curvePath = new Path();
		curveOutlinePath = new Path();

		cells = new ArrayList<PieceState>();
		Integer counter = 1;
		// Ten loops of ten build the serpentine numbering: rows go from row 10 at the bottom up to
		// row 1 and alternate left-to-right and right-to-left, while counter runs from 1 to 100.
		for (int inner = 0; inner < 10; inner++) {
			PieceState ps = new PieceState(inner, 10, counter);
			cells.add(ps);
			counter++;
		}
		
		for (int inner = 9; inner >=0; inner--) {
			PieceState ps = new PieceState(inner, 9, counter);
			cells.add(ps);
			counter++;
		}
		
		for (int inner = 0; inner < 10; inner++) {
			PieceState ps = new PieceState(inner, 8, counter);
			cells.add(ps);
			counter++;
		}
		
		for (int inner = 9; inner >=0; inner--) {
			PieceState ps = new PieceState(inner, 7, counter);
			cells.add(ps);
			counter++;
		}
		
		for (int inner = 0; inner < 10; inner++) {
			PieceState ps = new PieceState(inner, 6, counter);
			cells.add(ps);
			counter++;
		}
		
		for (int inner = 9; inner >=0; inner--) {
			PieceState ps = new PieceState(inner, 5, counter);
			cells.add(ps);
			counter++;
		}
		
		for (int inner = 0; inner < 10; inner++) {
			PieceState ps = new PieceState(inner, 4, counter);
			cells.add(ps);
			counter++;
		}
		
		for (int inner = 9; inner >=0; inner--) {
			PieceState ps = new PieceState(inner, 3, counter);
			cells.add(ps);
			counter++;
		}
		
		for (int inner = 0; inner < 10; inner++) {
			PieceState ps = new PieceState(inner, 2, counter);
			cells.add(ps);
			counter++;
		}
		
		for (int inner = 9; inner >=0; inner--) {
			PieceState ps = new PieceState(inner, 1, counter);
			cells.add(ps);
			counter++;
		}
		
		// Cells with a curved route; index 98 is the cell built with counter 99. onDraw reads each
		// route in triples, and the turn logic moves the token to the route's last entry.
		PieceState capturedPiece = cells.get(98);
		capturedPiece.setCaptured(true);
		capturedPiece.setTokenIndex(11);
		capturedPiece.setRoute(LanePositions.lanePositions1); // Set first lane

		capturedPiece = cells.get(41);
		capturedPiece.setCaptured(true);
		capturedPiece.setTokenIndex(20);
		capturedPiece.setRoute(LanePositions.lanePositions2); // Set 2nd lane

		capturedPiece = cells.get(91);
		capturedPiece.setCaptured(true);
		capturedPiece.setTokenIndex(52);
		capturedPiece.setRoute(LanePositions.lanePositions3); // Set 3rd lane

		capturedPiece = cells.get(23);
		capturedPiece.setCaptured(true);
		capturedPiece.setTokenIndex(1);
		capturedPiece.setRoute(LanePositions.lanePositions4); // Set 4th lane

		capturedPiece = cells.get(70);
		capturedPiece.setCaptured(true);
		capturedPiece.setTokenIndex(48);
		capturedPiece.setRoute(LanePositions.lanePositions5); // Set 5th lane

		capturedPiece = cells.get(79);
		capturedPiece.setCaptured(true);
		capturedPiece.setTokenIndex(44);
		capturedPiece.setRoute(LanePositions.lanePositions6); // Set 6th lane

		capturedPiece = cells.get(36);
		capturedPiece.setCaptured(true);
		capturedPiece.setTokenIndex(14);
		capturedPiece.setRoute(LanePositions.lanePositions7); // Set 7th lane

		// Cells with a railed path; onDraw draws the rails from the path's first entry to its
		// last, and the turn logic moves the token to that last entry.
		PieceState movedPiece = cells.get(22);
		movedPiece.setMoved(true);
		movedPiece.setTokenIndex(76);
		movedPiece.setReachable(PositionTables.redPath);

		movedPiece = cells.get(66);
		movedPiece.setMoved(true);
		movedPiece.setTokenIndex(94);
		movedPiece.setReachable(PositionTables.greenPath);

		movedPiece = cells.get(32);
		movedPiece.setMoved(true);
		movedPiece.setTokenIndex(53);
		movedPiece.setReachable(PositionTables.yellowPath);

		movedPiece = cells.get(6);
		movedPiece.setMoved(true);
		movedPiece.setTokenIndex(27);
		movedPiece.setReachable(PositionTables.bluePath);

		movedPiece = cells.get(51);
		movedPiece.setMoved(true);
		movedPiece.setTokenIndex(87);
		movedPiece.setReachable(PositionTables.blackPath);
		
		borderPaint = new Paint();
		borderPaint.setStrokeWidth(1);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setColor(Color.BLACK);
		borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		highlightPaint = new Paint();
		highlightPaint.setStrokeWidth(6);
		highlightPaint.setStyle(Style.STROKE);
		highlightPaint.setColor(Color.YELLOW);
		highlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		alternateHighlightPaint = new Paint();
		alternateHighlightPaint.setStrokeWidth(6);
		alternateHighlightPaint.setStyle(Style.STROKE);
		alternateHighlightPaint.setColor(Color.RED);
		alternateHighlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		evenCellPaint = new Paint();
		evenCellPaint.setStyle(Style.FILL);
		evenCellPaint.setColor(Color.parseColor("#FCE4EC"));
		evenCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);;

		oddCellPaint = new Paint();
		oddCellPaint.setStyle(Style.FILL);
		oddCellPaint.setColor(Color.parseColor("#F48FB1"));
		oddCellPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		player1CirclePaint = new Paint();
		player1CirclePaint.setStrokeWidth(4);
		player1CirclePaint.setColor(Color.YELLOW);
		player1CirclePaint.setStyle(Style.FILL_AND_STROKE);
		player1CirclePaint.setTextSize(24);
		player1CirclePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Player 2
		player2CirclePaint = new Paint();
		player2CirclePaint.setStrokeWidth(4);
		player2CirclePaint.setColor(Color.RED);
		player2CirclePaint.setStyle(Style.FILL_AND_STROKE);
		player2CirclePaint.setTextSize(24);
		player2CirclePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		textPaint = new Paint();
		textPaint.setStrokeWidth(borderWidth);
		textPaint.setColor(Color.parseColor("#424242"));
		textPaint.setStyle(Style.STROKE);
		textPaint.setTextSize(textSize);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		labelPaint = new Paint();
		labelPaint.setStrokeWidth(3);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setStyle(Style.STROKE);
		labelPaint.setTextSize(20);
		labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		curveGreenPaint = new Paint();
		curveGreenPaint.setStrokeWidth(12);
		curveGreenPaint.setColor(Color.parseColor("#8BC34A"));
		curveGreenPaint.setStyle(Style.STROKE);
		curveGreenPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		connectorPaint = new Paint();
		connectorPaint.setStrokeWidth(6);
		connectorPaint.setColor(Color.RED);
		connectorPaint.setStyle(Style.STROKE);
		connectorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		// onDraw sets this paint's width to 15 on every frame before using it, so the width set
		// here is not what is drawn.
		curveBasePaint = new Paint();
		curveBasePaint.setStrokeWidth(2);
		curveBasePaint.setColor(Color.BLACK);
		curveBasePaint.setStyle(Style.STROKE);
		curveBasePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		curveAccentPaint = new Paint();
		curveAccentPaint.setStrokeWidth(2);
		curveAccentPaint.setColor(Color.parseColor("#fec611"));
		curveAccentPaint.setStyle(Style.STROKE);
		curveAccentPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		curveHighlightPaint = new Paint();
		curveHighlightPaint.setStrokeWidth(8);
		curveHighlightPaint.setColor(Color.parseColor("#ff582d"));
		curveHighlightPaint.setStyle(Style.STROKE);
		curveHighlightPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		ladderRailPaint = new Paint();
		ladderRailPaint.setStrokeWidth(6);
		ladderRailPaint.setColor(Color.parseColor("#feca00"));
		ladderRailPaint.setStyle(Style.FILL);
		ladderRailPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		shadowRailPaint = new Paint();
		shadowRailPaint.setStrokeWidth(8);
		shadowRailPaint.setColor(Color.BLACK);
		shadowRailPaint.setStyle(Style.FILL);
		shadowRailPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		overlayPaint = new Paint();
		overlayPaint.setStrokeWidth(6);
		overlayPaint.setColor(Color.YELLOW);
		overlayPaint.setStyle(Style.FILL);
		overlayPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		playerTokenPaint = new Paint();
		playerTokenPaint.setStrokeWidth(6);
		playerTokenPaint.setColor(Color.BLACK);
		playerTokenPaint.setStyle(Style.STROKE);
		playerTokenPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		activePaint = new Paint();
		activePaint.setStrokeWidth(4);
		activePaint.setColor(Color.parseColor("#feca00"));
		activePaint.setStyle(Style.FILL_AND_STROKE);
		activePaint.setTextSize(24);
		activePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		//Bottom bar
		bottomBarPaint = new Paint();
		bottomBarPaint.setStrokeWidth(4);
		bottomBarPaint.setColor(Color.parseColor("#b6fcd5"));
		bottomBarPaint.setStyle(Style.FILL_AND_STROKE);
		bottomBarPaint.setTextSize(24);
		bottomBarPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		Drawable dice = null;
		// With a 100 px cell and a 100 px row this gives 430 to 570 across and 1130 to 1270 down,
		// centred on (5 cell widths, 12 cell heights), the same centre as the dice circle and the
		// tap target.
		int left = (int) ((5*cellWidth)-cellWidth * 7 / 10);//center of the board minus 7/10 of the cell width
		int top = (int) (12*cellHeight-cellHeight * 7 / 10);//top of the dice in the bottom bar
		int right = (int) (5*cellWidth+cellWidth * 7 / 10);
		int bottom = (int) (12*cellHeight+cellHeight * 7 / 10); 
		dice = appContext.getResources().getDrawable(R.drawable.dice1);
		Drawable dice2 = appContext.getResources().getDrawable(R.drawable.dice2);
		Drawable dice3 = appContext.getResources().getDrawable(R.drawable.dice3);
		Drawable dice4 = appContext.getResources().getDrawable(R.drawable.dice4);
		Drawable dice5 = appContext.getResources().getDrawable(R.drawable.dice5);
		Drawable dice6 = appContext.getResources().getDrawable(R.drawable.dice6);

		// All six faces share the same bounds, so onDraw only has to pick one by diceValue.
		dice.setBounds(left, top, right, bottom);
		dice2.setBounds(left, top, right, bottom);
		dice3.setBounds(left, top, right, bottom);
		dice4.setBounds(left, top, right, bottom);
		dice5.setBounds(left, top, right, bottom);
		dice6.setBounds(left, top, right, bottom);

		diceDrawables.put(1, dice);
		diceDrawables.put(2, dice2);
		diceDrawables.put(3, dice3);
		diceDrawables.put(4, dice4);
		diceDrawables.put(5, dice5);
		diceDrawables.put(6, dice6);
		
		// The redraw loop runs from construction until the view is detached.
		scheduleFrame();		
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The paint order sets the layering: bottom bar, cells, curves, rails, tokens, dice, and
		// last the game-over box, so each layer covers the earlier ones.
		super.onDraw(canvas);

		canvas.drawRect(0, 11*cellHeight, 10*cellWidth-0, 13*cellHeight, bottomBarPaint);
		canvas.drawRect(0, 11*cellHeight, 10*cellWidth-0, 13*cellHeight, borderPaint);
		canvas.drawCircle(2*cellWidth , 12*cellHeight, cellWidth/2, player1CirclePaint);
		canvas.drawCircle(8*cellWidth , 12*cellHeight, cellWidth/2, player2CirclePaint);
		// The outlined ring marks whose turn it is.
		float turnX = player2Turn ? 8*cellWidth : 2*cellWidth;
		canvas.drawCircle(turnX, 12*cellHeight, cellWidth/2, playerTokenPaint);
		canvas.drawText("P1", 3*cellWidth, 12*cellHeight, labelPaint);
		canvas.drawText("P2", 6*cellWidth+(cellWidth*1/4), 12*cellHeight, labelPaint);


		for (Integer i = 0; i < cells.size(); i++) {
			PieceState ps = cells.get(i);

			// Index parity gives a checkerboard: neighbours in a row differ by one index, and the
			// reversed rows put index 9, odd, directly below index 10, even.
			Paint cellPaint = i % 2 == 0 ? evenCellPaint : oddCellPaint;
			canvas.drawRect(ps.getX()*cellWidth, ps.getY()*cellHeight, ps.getX()
					* cellWidth + cellWidth, ps.getY() * cellHeight + cellHeight, cellPaint);
			canvas.drawRect(ps.getX()*cellWidth, ps.getY()*cellHeight, ps.getX()
					* cellWidth + cellWidth, ps.getY() * cellHeight + cellHeight, borderPaint);

			canvas.drawText(ps.getStartPosition().toString(), ps.getX()*cellWidth+cellWidth/4,
					ps.getY()*cellHeight+cellHeight/2, textPaint);
		}

		// Paint all curves
		for (PieceState ps : cells) {
			ArrayList<Integer> route = ps.getRoute();
			if (route != null) {
				curvePath.reset();
				curveOutlinePath.reset();
				// Entries are taken in triples of source, control and destination; a route of 6
				// draws two segments (i = 0 and 3), while with 7 or 8 entries the entries after
				// index 5 are not drawn.
				for (int i = 0; i < route.size() - 2; i += 3) {
					PieceState srcCell = cells.get(route.get(i));
					PieceState controlCell = cells.get(route.get(i + 1));
					PieceState dstCell = cells.get(route.get(i + 2));

					float srcX = srcCell.getX()*cellWidth + 3*cellWidth/4;
					float srcY = srcCell.getY()*cellHeight + 3*cellHeight/4;
					
					float controlX = controlCell.getX()*cellWidth + 3*cellWidth/4;
					float controlY = controlCell.getY()*cellHeight + 3*cellHeight/4;
					
					float dstX = dstCell.getX()*cellWidth + 3*cellWidth/4;
					float dstY = dstCell.getY()*cellHeight + 3*cellHeight/4;
					
					// The first triple starts both paths, adds the start dot and draws a short
					// connector line coming in from the upper left of the start point.
					if (i == 0) {							
						curvePath.moveTo(srcX, srcY);
						curveOutlinePath.moveTo(srcX, srcY);

						curvePath.addCircle(srcX, srcY, 8, Direction.CW);

						// Draw connector line
						canvas.drawLine(srcX-(cellWidth/4),
								srcY-(cellHeight/4), srcX, srcY, connectorPaint);
					}

					// cubicTo starts at the path's current point, so from the second triple on,
					// each segment begins at the previous destination and uses route[i] and
					// route[i + 1] as its two control points.
					curvePath.cubicTo(srcX,
							srcY, controlX,
							controlY, dstX, dstY);
					curveOutlinePath.cubicTo(srcX,
							srcY, controlX,
							controlY, dstX, dstY);

					// Only true when the route length is a multiple of three, so only then does
					// the path end with the small end dot.
					if (i == route.size() - 3) {
						curvePath.addCircle(dstX, dstY, 1,
								Direction.CW);
					}
				}
				// The strokes get narrower layer by layer (black 15, green 12, orange 8, then a
				// thin line along the outline path), which leaves a black edge around coloured
				// bands.
				curveBasePaint.setStrokeWidth(15);
				canvas.drawPath(curvePath, curveBasePaint);
				canvas.drawPath(curvePath, curveGreenPaint);
				canvas.drawPath(curvePath, curveHighlightPaint);
				canvas.drawPath(curveOutlinePath, curveAccentPaint);
			}
		}

		for (PieceState ps : cells) {
			ArrayList<Integer> route = ps.getReachable();
			if (route != null) {
				// Draw two lines slightly offset from the given cells and paint
				// rungs
				for (int i = 0; i < 2; i++) {
					Paint paint = null;
					if (i == 0)
						paint = shadowRailPaint;
					else if (i == 1)
						paint = ladderRailPaint;

					// Only the path's first and last entries place the rails; the other entries
					// only set the rung count.
					PieceState srcCell = cells.get(route.get(0));
					PieceState dstCell = cells.get(route.get(route.size() - 1));

					canvas.drawLine(srcCell.getX()*cellWidth + 3*cellWidth/4,
							srcCell.getY()*cellHeight + cellHeight / 2, dstCell.getX() * cellWidth
									+ 3*cellWidth/4, dstCell.getY()
									* cellHeight + cellHeight / 2,
							paint);
					canvas.drawLine(srcCell.getX()*cellWidth + (cellWidth / 4),
							srcCell.getY() * cellHeight + (cellHeight / 2),
							dstCell.getX() * cellWidth + (cellWidth / 4),
							dstCell.getY()*cellHeight + cellHeight / 2,
							paint);

					int rungCount = route.size();

					// rungXJump holds the vertical step per rung and rungYJump the horizontal one;
					// the 3*(cellWidth/4) terms in rungYJump cancel out.
					float rungXJump = ((dstCell.getY()*cellHeight + (cellHeight / 2)) - (srcCell.getY()
							* cellHeight + (cellHeight / 2))) / rungCount;
					float rungYJump = ((dstCell.getX() * cellWidth + 3*(cellWidth / 4)) - (srcCell.getX()
							*cellWidth + 3*(cellWidth / 4))) / rungCount;

					// With a 5-entry path from (2,9) to (4,5) and 100 px cells, the steps are -80
					// px vertically and 40 px across, and rungs 1 to 4 run from the left rail to
					// the right rail at each step.
					for (int count = 1; count < rungCount; count++) {
						canvas.drawLine(
								srcCell.getX() * cellWidth + (cellWidth / 4)
										+ rungYJump * count,
								srcCell.getY() * cellHeight + (cellHeight / 2)
										+ rungXJump * count,
								srcCell.getX() * cellWidth + 3*(cellWidth / 4)
										+ rungYJump * count,
								srcCell.getY() * cellHeight + (cellHeight / 2)
										+ rungXJump * count, paint);
					}
				}
			}
		}
		//Draw token
		PieceState currentPlayer1Cell = cells.get(player1Position);

		// Player 1 is drawn 5 px right of the cell centre and player 2 5 px left of it, so both
		// stay visible on a shared cell.
		canvas.drawCircle(currentPlayer1Cell.getX() * cellWidth + cellWidth / 2
				+ 5, currentPlayer1Cell.getY() * cellHeight + cellHeight / 2,
				cellWidth / 4, player1CirclePaint);
		canvas.drawCircle(currentPlayer1Cell.getX() * cellWidth + cellWidth / 2
				+ 5, currentPlayer1Cell.getY() * cellHeight + cellHeight / 2,
				cellWidth / 4, borderPaint);
		
		// Draw player 2 token
		PieceState currentPlayer2Cell = cells.get(player2Position);

		canvas.drawCircle(currentPlayer2Cell.getX() * cellWidth + cellWidth / 2
				- 5, currentPlayer2Cell.getY() * cellHeight + cellHeight / 2,
				cellWidth / 4, player2CirclePaint);
		canvas.drawCircle(currentPlayer2Cell.getX() * cellWidth + cellWidth / 2
				- 5, currentPlayer2Cell.getY() * cellHeight + cellHeight / 2,
				cellWidth / 4, borderPaint);

		// Same centre as the hit test in onTouchEvent and the dice face bounds.
		float xpt = 5*cellWidth;
		float ypt = 12*cellHeight;
		
		// While input is ready, each redraw switches the dice background between two colours,
		// which makes the dice blink.
		if (inputReady){
			if (blinkState == 0) {
				blinkState = 1;
				canvas.drawCircle(xpt, ypt, cellWidth, activePaint);
			} else {
				blinkState = 0;
				canvas.drawCircle(xpt, ypt, cellWidth, player1CirclePaint);
			}
			canvas.drawCircle(xpt, ypt, cellWidth, borderPaint);
			diceDrawables.get(diceValue).draw(canvas);			
		}else{
			canvas.drawCircle(xpt, ypt, cellWidth, activePaint);
			canvas.drawCircle(xpt, ypt, cellWidth, borderPaint);
			diceDrawables.get(diceValue).draw(canvas);	
			// Draw possible position
			if (turnStartPosition + diceValue <= 99) {
				// highlight the cell the dice value leads to
				Paint paint = state >= 5 ? alternateHighlightPaint : highlightPaint;
				// From a start of 10 with a 4, this outlines index 14, the cell built with counter
				// 15, even if a snake or ladder will move the token on from there.
				PieceState destinationPiece = cells.get(turnStartPosition + diceValue);
				canvas.drawRect(destinationPiece.getX() * cellWidth, destinationPiece.getY() * cellHeight, destinationPiece.getX()
						* cellWidth + cellWidth, destinationPiece.getY() * cellHeight + cellHeight, paint);
			}			
		}
		// The box covers the middle of the board; any touch resets the game, as handled in
		// onTouchEvent.
		if (gameOver) {
			canvas.drawRect(cellWidth*3, cellHeight*4, cellWidth*7, cellHeight*6, overlayPaint);
			canvas.drawRect(cellWidth*3, cellHeight*4, cellWidth*7, cellHeight*6, playerTokenPaint);
			if(player1Wins)
				canvas.drawText("Player 1 wins!!",
					cellWidth*4 - cellWidth/4, cellHeight*5, textPaint);
			else
				canvas.drawText("Player 2 wins!!",
					cellWidth*4 - cellWidth/4, cellHeight*5, textPaint);
			canvas.drawText("Click to restart.", cellWidth*4,
					cellHeight * 5 + (cellHeight / 2), textPaint);
		}
	}

	/**
	 * Any touch while the game is over resets both tokens and the state; a release inside the dice
	 * circle then starts a turn.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float xpos = event.getX();
		float ypos = event.getY();
		float x = 5*cellWidth;
		float y = 12*cellHeight;
		// While input isn't ready a move is running, so taps are ignored.
		if (!inputReady)
			return false;
		else if (gameOver) {
			// This runs for any touch, including a press outside the dice, before the hit test
			// below.
			gameOver = false;
			state = 0;
			player1Position = 0;
			player2Position = 0;
			turnStartPosition = 0;
			inputReady = true;
			player1Wins = false;

		}
		// The hit radius is 44 px on any screen: a release 30 px right and 30 px down gives 1800 <
		// 1936 and counts, while 32 and 32 gives 2048 and misses.
		if (((xpos - x) * (xpos - x)) + ((ypos - y) * (ypos - y)) < 44*44) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;

			// The release position must fall inside the circle, so a press inside that ends
			// outside does nothing.
			case MotionEvent.ACTION_UP:
				// releasing
				synchronized (inputReady) {
					inputReady = false;
				}
				// Because inputReady is now false, onDraw shows the dice in its active style and
				// highlights the target cell while the roll and move run.
				advanceState();
				break;
			}
		}

		// Touches are consumed whenever input is ready, so the matching ACTION_UP of a gesture is
		// delivered to this view.
		return true;
	}
}
