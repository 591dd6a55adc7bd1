/*
 * Holds the backend's ad ids as one nested AidListBean of strings with getters only, so the values
 * come from deserialization and each is null when it was absent.
 */
package com.garrilix.common.bean;

import java.io.Serializable;

/**
 * The ad ids the backend hands out. AdCodeIdUtils keeps it Java-serialized in the prefs, so it and its
 * aid_list are Serializable.
 */
public class AdIdConfigBean implements Serializable {
    /**
     * Fixed at 1 so stored objects keep reading after compatible changes; changing it makes
     * already stored bytes fail to load.
     */
    private static final long serialVersionUID = 1L;

    private AidListBean aid_list;

    public AidListBean getAid_list() {
        return aid_list;
    }

    /**
     * Static, so it carries no hidden reference to an outer instance and serializes on its own.
     */
    public static class AidListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String feed_id;
        private String feedSmall_id;
        private String reward_id;
        private String cqp_hj_id;
        private String cqp_id;
        private String splash_id;
        private String splash_dd_id;
        private String full_screen_id;

        public String getFeed_id() {
            return feed_id;
        }

        public String getFeedSmall_id() {
            return feedSmall_id;
        }

        public String getReward_id() {
            return reward_id;
        }

        public String getCqp_hj_id() {
            return cqp_hj_id;
        }

        public String getCqp_id() {
            return cqp_id;
        }

        public String getSplash_id() {
            return splash_id;
        }

        public String getSplash_dd_id() {
            return splash_dd_id;
        }

        public String getFull_screen_id() {
            return full_screen_id;
        }
    }
}
