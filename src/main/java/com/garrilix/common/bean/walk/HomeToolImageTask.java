package com.garrilix.common.bean.walk;

/**
 * The tool image row of the home list; a tap opens the tool page.
 */
public class HomeToolImageTask {
    private String image;

    public String getImage() {
        return image;
    }
}
