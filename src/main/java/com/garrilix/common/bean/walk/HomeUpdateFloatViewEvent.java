package com.garrilix.common.bean.walk;

/**
 * Posted after the home list was delivered, so the floating reward view refreshes its data.
 */
public class HomeUpdateFloatViewEvent {
}
