package com.torleto.ludonight;

import java.io.Serializable;

/**
 * One Ludo player: its colour index (0 to 3), name, label, rank when the game ends (1 for the
 * winner), whether it plays and whether the computer plays it.
 */
public class PlayerInfo implements Serializable {
    /**
     * Same order as the colour values in LudoVsCompView.COLOURS.
     */
    static final String[] COLOURS = {"Red", "Green", "Yellow", "Blue"};
    private final int index;
    private final String name;
    private final String label;
    private final boolean active;
    private final boolean computer;
    /**
     * 0 means not ranked yet; the game loop skips players whose score is above 0.
     */
    private int score = 0;

    public PlayerInfo(int index, String label, boolean active, boolean computer) {
        this.index = index;
        // index must be 0 to 3, or this lookup throws.
        this.name = COLOURS[index];
        this.label = label;
        this.active = active;
        this.computer = computer;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isComputer() {
        return computer;
    }
}
