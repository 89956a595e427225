/*
 * Holds two boxed Integer values, either possibly null, behind getters and package-visible fields.
 */
package com.torleto.ludonight;

public class IntPair{
    Integer first;
    Integer second;

    public IntPair(Integer x, Integer y){
        this.first = x;
        this.second = y;
    }

    public Integer getSecond() {
        return second;
    }

    public Integer getFirst() {
        return first;
    }
}
