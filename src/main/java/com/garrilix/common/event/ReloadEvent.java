package com.garrilix.common.event;

/** Asks the sports page to refresh its web page (refreshSportsPage()). */
public class ReloadEvent {
}
