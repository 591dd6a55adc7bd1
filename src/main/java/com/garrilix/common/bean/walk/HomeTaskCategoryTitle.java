package com.garrilix.common.bean.walk;

/**
 * A section title row of the home list.
 */
public class HomeTaskCategoryTitle {
    private String title;

    public String getTitle() {
        return title;
    }
}
