/*
 * Stand-in for the ad service behind com.garrilix.ad.msdk (not served here): what a reward ad tells the app.
 */
package com.garrilix.ad.msdk.presenter;

public interface RewardListener {

    /** The reward ad was watched to the end: the reward is earned. */
    void onRewarded();
}
