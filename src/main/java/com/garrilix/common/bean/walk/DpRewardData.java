package com.garrilix.common.bean.walk;

/** Floating red packet state from the backend: reward, news needed to fill the circle, finished today. */
public class DpRewardData {
    private String gold;
    private String redAmount;
    private int redNeedNewsNum;
    private boolean finish;

    public String getGold() {
        return gold;
    }

    public String getRedAmount() {
        return redAmount;
    }

    public int getRedNeedNewsNum() {
        return redNeedNewsNum;
    }

    public boolean isFinish() {
        return finish;
    }
}
