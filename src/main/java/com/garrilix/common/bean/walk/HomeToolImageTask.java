package com.garrilix.common.bean.walk;

/**
 * The tool image row of the home list; a tap opens the tool page.
 */
public class HomeToolImageTask extends HomeImageTask {
}
