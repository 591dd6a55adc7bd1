package com.garrilix.common.bean.walk;

/** One page ad from the backend; apk_pkg_name is set for download ads. */
public class BannerAdInfo {
    private String name;
    private String title;
    private String apk_pkg_name;
    private int weight;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getApk_pkg_name() {
        return apk_pkg_name;
    }

    public int getWeight() {
        return weight;
    }
}
