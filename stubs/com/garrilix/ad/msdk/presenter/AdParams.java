/*
 * Stand-in for the ad service behind com.garrilix.ad.msdk (not served here): the parameters of one reward-ad
 * request: its code, module type and id, how long the ad may take to load (ms) and, if set, a listener that is
 * told of the reward too.
 */
package com.garrilix.ad.msdk.presenter;

public class AdParams {

    public final int code;
    public final String moduleType;
    public final String did;
    public final int timeoutMillis;
    public final RewardListener listener;

    public AdParams(int code, String moduleType, String did, int timeoutMillis, RewardListener listener) {
        this.code = code;
        this.moduleType = moduleType;
        this.did = did;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }
}
