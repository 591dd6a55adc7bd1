package com.garrilix.common.bean.walk;

/**
 * Posted when the stored gold (KEY_USER_GOLD) changed; the pages re-read it.
 */
public class GoldUpdateEvent {
}
