package com.garrilix.common.bean.walk;

/** Me page banner row: an image with its title. */
public class HomeBannerInfo {
    private String image;
    private String title;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
