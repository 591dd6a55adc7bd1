package com.garrilix.common.bean;

/**
 * What a reward video is played for: the position reported back when it completes, and how long
 * the ad may take to load (ms).
 */
public class RewardVideoParam {
    private int position;
    private int type;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
