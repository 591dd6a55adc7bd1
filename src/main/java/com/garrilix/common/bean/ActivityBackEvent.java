package com.garrilix.common.bean;

/** A back press for the sports page: its web page goes back, or the activity finishes. */
public class ActivityBackEvent {
}
