package com.garrilix.common.bean.walk;

/**
 * A task shown in the home header; times is its countdown in seconds (ready at 1 or less).
 */
public class MainHeaderTaskBean {
    private String title;
    private int times;

    public String getTitle() {
        return title;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
