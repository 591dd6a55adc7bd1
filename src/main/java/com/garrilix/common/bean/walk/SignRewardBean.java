package com.garrilix.common.bean.walk;

/**
 * The gold a sign-in earned.
 */
public class SignRewardBean {
    private String gold;

    public SignRewardBean(String gold) {
        this.gold = gold;
    }

    public String getGold() {
        return gold;
    }
}
