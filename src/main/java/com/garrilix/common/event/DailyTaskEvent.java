package com.garrilix.common.event;

import com.garrilix.common.bean.walk.HomeTask;

/**
 * Posted when a daily task row of the home list is tapped.
 */
public class DailyTaskEvent {
    private final HomeTask.DataBean.ListBean task;

    public DailyTaskEvent(HomeTask.DataBean.ListBean task) {
        this.task = task;
    }

    public HomeTask.DataBean.ListBean getTask() {
        return task;
    }
}
