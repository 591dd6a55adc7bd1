package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The home list's header row (always position 0): the user data, the header tasks with their
 * countdowns and the live step count.
 */
public class HomeMainUserInfo {
    private HomeMainUserDataBean data;
    private List<MainHeaderTaskBean> taskBeanList;
    private int stepSum;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }
}
