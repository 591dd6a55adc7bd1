package unnamed;

import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.event.ContinueEvent;
import com.garrilix.common.event.TaskEventKeys;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Joins DpRewardView to the backend: fetch loads the red packet's state into the view, start claims
 * the reward of a full red packet and shows it in the reward dialog, complete loads the next round.
 * An answer with a non-zero code fails with its msg ("done": the task is finished today).
 */
public class RewardTaskListener {
    private static final Type RESULT = new TypeToken<ApiResult<DpRewardData>>() {}.getType();
    private final DpRewardView view;

    public RewardTaskListener(DpRewardView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    /** A reward ad watched from the reward dialog ends the round as its confirm does: the next round is loaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdWatched(ContinueEvent event) {
        if (event.getCode() != TaskEventKeys.REWARD_TASK) return;
        view.resetState();
        complete();
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public void fetch() {
        Api.get("api/reward/dp", new HashMap<String, String>(), RESULT, new ResultCallback<ApiResult<DpRewardData>>() {
            @Override
            public void onSuccess(ApiResult<DpRewardData> result, String msg) {
                if (result != null && result.getCode() == 0) {
                    view.onFetchSuccess(result.getData(), result.getMsg());
                } else {
                    view.onFetchFail(result == null ? msg : result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                view.onFetchFail(msg);
            }
        });
    }

    public void start() {
        Api.post("api/reward/dp/receive", new HashMap<String, String>(), RESULT, new ResultCallback<ApiResult<DpRewardData>>() {
            @Override
            public void onSuccess(ApiResult<DpRewardData> result, String msg) {
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    view.showRewardDialog(result.getData().getGold());
                } else {
                    view.onFetchFail(result == null ? msg : result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                view.onFetchFail(msg);
            }
        });
    }

    public void complete() {
        fetch();
    }
}
