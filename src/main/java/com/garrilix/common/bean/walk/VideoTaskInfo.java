package com.garrilix.common.bean.walk;

/**
 * The extra video task row: videos watched of those needed, and the seconds until the next one.
 */
public class VideoTaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private int remain_time;
        private int finish_num;
        private int need_num;

        public String getTitle() {
            return title;
        }

        public int getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public int getNeed_num() {
            return need_num;
        }
    }
}
