package com.garrilix.common.bean.walk;

/** Me page image ad row: an image with its title, as a banner has. */
public class HomeImageAdTask extends HomeBannerInfo {
}
