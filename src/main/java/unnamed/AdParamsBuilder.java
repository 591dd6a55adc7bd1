package unnamed;

import android.app.Activity;

import com.garrilix.ad.msdk.presenter.AdParams;
import com.garrilix.ad.msdk.presenter.RewardListener;

/**
 * Builds the parameters of a reward-ad request for BestInterFullRewardAdPresenter: the ad's code (ContinueEvent
 * carries it back when the ad was watched), its module type and id, and how long it may take to load.
 */
public class AdParamsBuilder {
    private final int timeoutMillis;
    int code;
    private String moduleType;
    private String did;
    private RewardListener listener;

    /** The activity is the page the ad plays over; the presenter is handed it with the built params. */
    public AdParamsBuilder(Activity activity, int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void addParam(int code, String moduleType, String did) {
        this.code = code;
        this.moduleType = moduleType;
        this.did = did;
    }

    /** Another listener to tell of the reward; null for none. */
    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    public AdParams build() {
        return new AdParams(code, moduleType, did, timeoutMillis, listener);
    }
}
