/*
 * Wraps a list of PlayerInfo in a Serializable holder, storing and returning the same list
 * reference.
 */
package com.torleto.ludonight;

import java.io.Serializable;
import java.util.ArrayList;

public class CellList implements Serializable {
    private ArrayList<PlayerInfo> cells;
    public CellList(ArrayList<PlayerInfo> list){
        cells = list;
    }

    public ArrayList<PlayerInfo> getCells() {
        return cells;
    }
}
