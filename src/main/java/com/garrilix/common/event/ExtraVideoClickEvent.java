package com.garrilix.common.event;

/**
 * Posted when the extra video task is tapped: videos watched and videos needed.
 */
public class ExtraVideoClickEvent {
    public final int finishedCount;
    public final int needCount;

    public ExtraVideoClickEvent(int finishedCount, int needCount) {
        this.finishedCount = finishedCount;
        this.needCount = needCount;
    }
}
