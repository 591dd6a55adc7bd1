package com.garrilix.common.event;

/**
 * Carries one flag; the home page posts true when its start-up (target user) step is done.
 */
public class BooleanEvent {
    private final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }
}
