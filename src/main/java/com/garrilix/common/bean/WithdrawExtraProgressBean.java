package com.garrilix.common.bean;

/** One row of the extra withdrawal's video progress: its text and status (0 not yet, 1 next, 2 done). */
public class WithdrawExtraProgressBean {
    private String text;
    private int status;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
