package com.torleto.ludonight;

import java.util.ArrayList;

/**
 * What the game thread hands to the screen: the players when a game ends, or a started state
 * for the exit prompt.
 */
public class GameState {
    /**
     * Null until setPlayers is called.
     */
    private ArrayList<PlayerInfo> players;
    /**
     * Boxed, but both flags start as false, so the getters return null only after a null is set.
     */
    private Boolean ready = false;
    private Boolean started = false;

    public ArrayList<PlayerInfo> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<PlayerInfo> players) {
        this.players = players;
    }

    public Boolean isReady() {
        return ready;
    }

    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    public Boolean isStarted() {
        return started;
    }

    public void setStarted(Boolean started) {
        this.started = started;
    }
}
