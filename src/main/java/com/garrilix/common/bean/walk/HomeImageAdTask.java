package com.garrilix.common.bean.walk;

/** Me page image ad row: an image with its title. */
public class HomeImageAdTask {
    private String image;
    private String title;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
