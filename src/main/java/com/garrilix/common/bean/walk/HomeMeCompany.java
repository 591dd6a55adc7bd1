package com.garrilix.common.bean.walk;

/** Me page footer: the company name. */
public class HomeMeCompany {
    private String name;

    public String getName() {
        return name;
    }
}
