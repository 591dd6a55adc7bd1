package com.garrilix.common.bean.walk;

import java.util.List;

/** The page ads the backend returns. */
public class BannerAdInfoList {
    private List<BannerAdInfo> list;

    public List<BannerAdInfo> getList() {
        return list;
    }
}
