/*
 * Holds twelve static integer lists that the class initializer fills once, when the class is first
 * used. Entries are added only to lists 1 to 7, and each list keeps the exact order in which its
 * values were added.
 */
package com.torleto.ludonight;

import java.util.ArrayList;

public class LanePositions {
    /**
     * All twelve lists are mutable and static, so a change made by any caller is seen by every
     * other caller for the rest of the process.
     */
    static ArrayList<Integer> lanePositions1 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions2 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions3 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions4 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions5 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions6 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions7 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions8 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions9 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions10 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions11 = new ArrayList<Integer>();
    static ArrayList<Integer> lanePositions12 = new ArrayList<Integer>();

    static {
        // List 1 gets fifteen values in this order; the sequence is not sorted, so code that walks
        // it by index depends on this insertion order.
        lanePositions1.add(98);
        lanePositions1.add(81);
        lanePositions1.add(82);
        lanePositions1.add(83);
        lanePositions1.add(76);
        lanePositions1.add(75);
        lanePositions1.add(74);
        lanePositions1.add(65);
        lanePositions1.add(54);
        lanePositions1.add(45);
        lanePositions1.add(46);
        lanePositions1.add(33);
        lanePositions1.add(26);
        lanePositions1.add(12);
        lanePositions1.add(11);

        // List 2 gets three values, largest first.
        lanePositions2.add(41);
        lanePositions2.add(38);
        lanePositions2.add(20);

        // List 3 gets six values in non-increasing order.
        lanePositions3.add(91);
        lanePositions3.add(88);
        lanePositions3.add(72);
        lanePositions3.add(72);
        lanePositions3.add(66);
        lanePositions3.add(52);

        // Lists 4 and 5 each get three values, largest first.
        lanePositions4.add(23);
        lanePositions4.add(3);
        lanePositions4.add(1);

        lanePositions5.add(70);
        lanePositions5.add(50);
        lanePositions5.add(48);

        // List 6 gets nine values in non-increasing order.
        lanePositions6.add(79);
        lanePositions6.add(78);
        lanePositions6.add(61);
        lanePositions6.add(58);
        lanePositions6.add(57);
        lanePositions6.add(56);
        lanePositions6.add(56);
        lanePositions6.add(55);
        lanePositions6.add(44);

        // List 7 gets six values, and unlike the lists above they do not run from largest to
        // smallest.
        lanePositions7.add(36);
        lanePositions7.add(23);
        lanePositions7.add(24);
        lanePositions7.add(24);
        lanePositions7.add(25);
        lanePositions7.add(14);
    }
}
