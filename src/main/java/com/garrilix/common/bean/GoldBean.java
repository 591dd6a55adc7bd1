package com.garrilix.common.bean;

/**
 * A gold amount as the backend reports it.
 */
public class GoldBean {
    private String gold;

    public GoldBean(String gold) {
        this.gold = gold;
    }

    public String getGold() {
        return gold;
    }
}
