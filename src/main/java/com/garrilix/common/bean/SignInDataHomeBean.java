package com.garrilix.common.bean;

import java.util.List;

/**
 * The week's sign-in state on the home header: one entry a day and whether the run is finished.
 */
public class SignInDataHomeBean {
    private List<DailyGold> daily_gold;
    private boolean signed_finish;
    /** How today's sign-in is done: 1 = by watching a video (the dialog's video-only label), else plainly. */
    private int type;

    public List<DailyGold> getDaily_gold() {
        return daily_gold;
    }

    public boolean getSigned_finish() {
        return signed_finish;
    }

    public int getType() {
        return type;
    }

    public static class DailyGold {
        private boolean is_today;
        private int is_signed;

        public boolean is_today() {
            return is_today;
        }

        public int is_signed() {
            return is_signed;
        }

        public void setIs_signed(int is_signed) {
            this.is_signed = is_signed;
        }
    }
}
