package unnamed;

import com.garrilix.ad.msdk.presenter.RewardListener;
import com.garrilix.common.event.ContinueEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A reward ad watched to the end posts ContinueEvent with the request's code on EventBus; the page that asked
 * for the ad goes on from there.
 */
public class RewardAdListener implements RewardListener {
    private final AdParamsBuilder builder;

    public RewardAdListener(AdParamsBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onRewarded() {
        EventBus.getDefault().post(new ContinueEvent(builder.code));
    }
}
