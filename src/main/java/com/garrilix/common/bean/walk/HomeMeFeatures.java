package com.garrilix.common.bean.walk;

import java.io.Serializable;

/** Me page feature entries (user agreement, privacy policy, ...); each ListBean is one row. */
public class HomeMeFeatures {

    public static class DataBean {

        public static class ListBean implements Serializable {
            private String text;
            private boolean first;

            public String getText() {
                return text;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }
        }
    }
}
