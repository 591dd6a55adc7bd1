package com.garrilix.common.event;

/**
 * Keys of task clicks and reward-video positions/codes.
 */
public class TaskEventKeys {
    /** Task rows of the me page: a tap opens the task's page. */
    public static final int CLICK_TASK = 1001;
    /** Task rows of the home page: a tap posts a DailyTaskEvent. */
    public static final int DAILY_TASK_POSITION = 1002;
    /** Reward video that pays coins; its completion reloads the user info. */
    public static final int REWARD_COIN_POSITION = 1068;
    /** Reward ad of the floating reward task. */
    public static final int REWARD_TASK = 1069;
    /** Reward ad of the extra withdraw dialog. */
    public static final int COIN = 1070;
}
