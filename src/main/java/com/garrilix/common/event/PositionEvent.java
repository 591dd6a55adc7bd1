package com.garrilix.common.event;

/**
 * Posted when a reward video played for a position was watched to the end.
 */
public class PositionEvent {
    private final int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
