/* Stand-in for the ad SDK's slot position model. */
package com.jmq.model;

public class PositionInfo {
    private final int index;
    private final int rank;

    public PositionInfo(int index, int rank) {
        this.index = index;
        this.rank = rank;
    }

    public int getIndex() {
        return index;
    }

    public int getRank() {
        return rank;
    }
}
