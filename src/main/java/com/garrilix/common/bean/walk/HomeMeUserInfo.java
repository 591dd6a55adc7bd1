/*
 * Holds the me page header as one nested data object, whose gold and name strings are read by the
 * page; gold is the only writable field.
 */
package com.garrilix.common.bean.walk;

/** Me page header: the user's gold and name. */
public class HomeMeUserInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gold;
        private String name;

        public String getGold() {
            return gold;
        }

        /**
         * Lets the stored gold replace the received value, so the header can show a new total
         * without reloading.
         */
        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getName() {
            return name;
        }
    }
}
