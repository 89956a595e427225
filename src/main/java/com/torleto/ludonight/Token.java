package com.torleto.ludonight;

import android.graphics.drawable.Drawable;

/**
 * One Ludo token: its player's index, its number (0 to 3, its spot in the yard) and how far it
 * has come: -1 in the yard, 0 to 50 on the track from its colour's starting square, 51 to 55 up
 * its home column and 56 home. The drawable's bounds are where it stands.
 */
public class Token {
    private final int player;
    private final int number;
    private final Drawable drawable;
    /**
     * Every token starts in the yard.
     */
    private int position = -1;

    Token(int player, int number, Drawable drawable) {
        this.player = player;
        this.number = number;
        this.drawable = drawable;
    }

    /**
     * Returned as is, so changing its bounds moves the token on screen.
     */
    public Drawable getDrawable() {
        return drawable;
    }

    public int getPlayer() {
        return player;
    }

    public int getNumber() {
        return number;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stored as given; only -1 to 56 has a meaning for a token.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
