package com.garrilix.common.bean.walk;

/**
 * Posted when a page is pulled to refresh, so the tab configuration is refreshed too.
 */
public class TabConfigEvent {
}
