package com.garrilix.common.event;

/**
 * Posted when a sign-in finished, successfully or not.
 */
public class SignInEvent {
    private final boolean success;

    public SignInEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
