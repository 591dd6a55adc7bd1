package com.garrilix.common.bean.walk;

/**
 * An image task row (home and me lists).
 */
public class HomeImageTask {
    private String image;

    public String getImage() {
        return image;
    }
}
