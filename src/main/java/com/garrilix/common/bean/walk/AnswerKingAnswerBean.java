package com.garrilix.common.bean.walk;

/** The backend's verdict on a posted quiz answer. */
public class AnswerKingAnswerBean {
    /** Whether the posted answer was right, and the gold it earned. */
    private boolean right;
    private int gold;

    public boolean isRight() {
        return right;
    }

    public int getGold() {
        return gold;
    }
}
