package com.garrilix.walk;

/**
 * Ids of the variables the app's data-binding layouts declare (what the data-binding plugin would generate as BR).
 */
public class BindingVariables {
    public static final int listener = 1;
    public static final int type = 2;
}
