package com.torleto.ludonight;

import java.util.ArrayList;

/**
 * One square of the Snakes & Ladders board: its column, row and number (1 to 100). A snake's head
 * is captured and holds the snake's route; a ladder's foot is moved and holds the ladder's
 * squares. Both lists hold square indices (number minus one).
 */
public class PieceState {
    private final float x;
    private final float y;
    /**
     * Square number, 1 to 100.
     */
    private final Integer startPosition;
    private boolean captured = false;
    private boolean moved = false;
    /**
     * Null unless set, as for a snake's head.
     */
    private ArrayList<Integer> route;
    /**
     * Null unless set, as for a ladder's foot.
     */
    private ArrayList<Integer> reachable;
    /**
     * -1 until setTokenIndex is called.
     */
    private int tokenIndex = -1;

    /**
     * x and y are the square's column and row.
     */
    public PieceState(float x, float y, Integer startPosition) {
        this.x = x;
        this.y = y;
        this.startPosition = startPosition;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Integer getStartPosition() {
        return startPosition;
    }

    public boolean isCaptured() {
        return captured;
    }

    public void setCaptured(boolean captured) {
        this.captured = captured;
    }

    public ArrayList<Integer> getRoute() {
        return route;
    }

    public void setRoute(ArrayList<Integer> route) {
        this.route = route;
    }

    public boolean isMoved() {
        return moved;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    public ArrayList<Integer> getReachable() {
        return reachable;
    }

    public void setReachable(ArrayList<Integer> reachable) {
        this.reachable = reachable;
    }

    /** The square where the snake or ladder ends. */
    public void setTokenIndex(int tokenIndex) {
        this.tokenIndex = tokenIndex;
    }
}
