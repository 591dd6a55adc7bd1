package unnamed;

import android.app.Activity;

/** The withdraw pages' name for a reward-ad request: the same builder, setAdParams being addParam. */
public class RewardAdRequest extends AdParamsBuilder {

    public RewardAdRequest(Activity activity, int timeoutMillis) {
        super(activity, timeoutMillis);
    }

    public void setAdParams(int code, String moduleType, String did) {
        addParam(code, moduleType, did);
    }
}
