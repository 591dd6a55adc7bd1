package com.garrilix.common.bean.walk;

/**
 * A single full-width image row of the home list.
 */
public class HomeSingleImageTask extends HomeImageTask {
}
