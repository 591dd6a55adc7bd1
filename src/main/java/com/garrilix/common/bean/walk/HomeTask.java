/*
 * Models the task rows as nested DataBean.ListBean entries. Each entry carries a title, a target
 * url, a countdown, and the progress pair finish_num of need_num, for example 2 of 5 done. Only
 * the countdown can be changed after the data arrives.
 */
package com.garrilix.common.bean.walk;

/**
 * Task rows of the home and me lists; each row is a {@link DataBean.ListBean}.
 */
public class HomeTask {

    public static class DataBean {

        public static class ListBean {
            private String title;
            private String url;
            private int countdown;
            private int need_num;
            private int finish_num;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public int getCountdown() {
                return countdown;
            }

            /**
             * The countdown is writable so a ticking timer can lower it in place on the row the
             * list already holds.
             */
            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public int getNeed_num() {
                return need_num;
            }

            public int getFinish_num() {
                return finish_num;
            }
        }
    }
}
