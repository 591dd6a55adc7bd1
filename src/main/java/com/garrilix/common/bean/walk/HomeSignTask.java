package com.garrilix.common.bean.walk;

/**
 * The sign-in task the header's sign button stands for.
 */
public class HomeSignTask {
}
