package com.garrilix.common.event;

/** Posted on EventBus when a reward ad was watched to the end; code is the ad request's code. */
public class ContinueEvent {
    private final int code;

    public ContinueEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
