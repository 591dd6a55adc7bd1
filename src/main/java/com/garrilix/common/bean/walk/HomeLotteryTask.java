package com.garrilix.common.bean.walk;

/**
 * A lottery row of the home list: a title and its image.
 */
public class HomeLotteryTask {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
