package com.torleto.ludonight;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ladders as square indices, from the foot through the squares crossed, one per row, to the
 * top; the views draw a rung per entry and lift a piece to the last one.
 */
public class PositionTables {
    /**
     * Example: red runs from index 22 to index 76, that is from square 23 up to square 77.
     */
    static ArrayList<Integer> redPath = new ArrayList<Integer>(Arrays.asList(22, 37, 42, 56, 63, 76));
    static ArrayList<Integer> greenPath = new ArrayList<Integer>(Arrays.asList(66, 73, 85, 94));
    static ArrayList<Integer> yellowPath = new ArrayList<Integer>(Arrays.asList(32, 46, 53));
    static ArrayList<Integer> bluePath = new ArrayList<Integer>(Arrays.asList(6, 13, 27));
    static ArrayList<Integer> blackPath = new ArrayList<Integer>(Arrays.asList(51, 68, 72, 87));
}
