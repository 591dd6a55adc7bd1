/*
 * Stand-in for the ad service's reward-ad presenter (com.garrilix.ad.msdk, not served here). There are no real
 * ads and no billing: a reward ad reports itself watched to the end at once, to the listener the app hands it and
 * to the request's own listener, if set.
 */
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

public class BestInterFullRewardAdPresenter {

    public static final BestInterFullRewardAdPresenter INSTANCE = new BestInterFullRewardAdPresenter();

    public static BestInterFullRewardAdPresenter getInstance(Activity activity) {
        return INSTANCE;
    }

    public BestInterFullRewardAdPresenter obtain(Activity activity) {
        return INSTANCE;
    }

    /** Loads the reward ad and plays it once loaded. */
    public void loadAd(Activity activity, AdParams params, RewardListener listener) {
        listener.onRewarded();
        if (params.listener != null) params.listener.onRewarded();
    }

    /** Plays the reward ad (loading it first). */
    public void showAd(Activity activity, AdParams params, RewardListener listener) {
        loadAd(activity, params, listener);
    }
}
