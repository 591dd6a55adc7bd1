package com.garrilix.common.bean.walk;

/**
 * A cash-withdraw task row of the home list.
 */
public class ATMTaskInfo {
    private String title;
    private String money;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }
}
