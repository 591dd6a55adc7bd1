package com.garrilix.common.bean;

/**
 * Posted when the sign reminders in the calendar change: remind is whether they are now set.
 */
public class SignCalendarRemindEvent {
    private final boolean remind;

    public SignCalendarRemindEvent(boolean remind) {
        this.remind = remind;
    }

    public boolean isRemind() {
        return remind;
    }
}
