package com.garrilix.common.bean.walk;

/**
 * The gold a finished video flow earned.
 */
public class FlowRewardBean {
    private String gold;

    public FlowRewardBean(String gold) {
        this.gold = gold;
    }

    public String getGold() {
        return gold;
    }
}
