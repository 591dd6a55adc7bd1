package com.garrilix.common.bean.walk;

/**
 * A divider row between sections (home and me lists); it carries no data.
 */
public class HomeMeDivider {
}
