package unnamed;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.walk.home.activity.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the home page's data from the backend and hands it to the home page: the list (header
 * first, then the rows), the user info after a reward, and the RTA withdraw state for the target
 * user flow.
 */
public class HomePresenter {

    /** Set once the first load was handled, so the target user flow runs once. */
    public boolean targetLoaded;
    /** 1 while the target user flow waits for the RTA answer, -1 once it is done. */
    public int pendingAction;

    private HomeStepView view;

    /** The row types of the home document's "items", by their "type". */
    private static final Map<String, Class<?>> ROW_TYPES = new HashMap<>();

    static {
        ROW_TYPES.put("lottery", HomeLotteryTask.class);
        ROW_TYPES.put("single_image", HomeSingleImageTask.class);
        ROW_TYPES.put("image", HomeImageTask.class);
        ROW_TYPES.put("tool_image", HomeToolImageTask.class);
        ROW_TYPES.put("divider", HomeMeDivider.class);
        ROW_TYPES.put("category", HomeTaskCategoryTitle.class);
        ROW_TYPES.put("video", VideoTaskInfo.class);
        ROW_TYPES.put("atm", ATMTaskInfo.class);
        ROW_TYPES.put("task", HomeTask.DataBean.ListBean.class);
    }

    /** The data of the home document (api/home/index): the app config, the header and the typed rows. */
    static class HomePage {
        AppConfig config;
        HomeMainUserInfo header;
        JsonArray items;

        /** The header first (when there is one), then each row of a known type. */
        List<Object> toItems() {
            List<Object> list = new ArrayList<>();
            if (header != null) list.add(header);
            list.addAll(MePresenter.toItems(items, ROW_TYPES));
            return list;
        }
    }

    /** The data of the RTA withdraw document (api/home/rta_withdraw). */
    static class RtaWithdraw {
        boolean is_rta_target;
    }

    public void attachView(HomeStepView view) {
        this.view = view;
    }

    /** type 1 = pull to refresh, 2 = first load or retry. */
    public void loadData(int type) {
        HomeActivity.loadingState = 1;
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        Api.get("api/home/index", params, new TypeToken<ApiResult<HomePage>>() {}.getType(), new Callback<HomePage>() {
            @Override
            void onData(HomePage data) {
                HomeActivity.loadingState = 0;
                if (data == null) {
                    view.onDataLoaded(null);
                    return;
                }
                if (data.config != null) {
                    AppConfigHolder.config = data.config;
                }
                if (data.header != null && data.header.getData() != null) {
                    SpHelper.putString("KEY_USER_GOLD", data.header.getData().getGold());
                }
                view.onDataLoaded(data.toItems());
                // the header tasks' countdowns start from the loaded list
                if (data.header != null) view.onTaskListLoaded(data.header.getTaskBeanList());
                if (type == 1) view.onHomeRefresh();
            }

            @Override
            public void onFail(String msg) {
                view.onLoadFailed(msg);
            }
        });
    }

    /** Reloads the header's user info after a coin video: the gold it earned, the stored gold (GoldUpdateEvent) and the header tasks. */
    public void reloadUserInfo() {
        Api.get("api/home/user_info", new HashMap<String, String>(), new TypeToken<ApiResult<HomeMainUserInfo>>() {}.getType(), new Callback<HomeMainUserInfo>() {
            @Override
            void onData(HomeMainUserInfo data) {
                if (data == null) return;
                if (data.getData() != null) {
                    // the gold above the stored amount is what the coin video earned
                    BigDecimal earned = new BigDecimal(GoldParser.parse(data.getData().getGold()))
                            .subtract(new BigDecimal(GoldParser.parse(SpHelper.getString("KEY_USER_GOLD", "0"))));
                    if (earned.signum() > 0) view.onFlowReward(new FlowRewardBean(earned.toPlainString()));
                    SpHelper.putString("KEY_USER_GOLD", data.getData().getGold());
                    EventBus.getDefault().post(new GoldUpdateEvent());
                }
                view.onTaskListLoaded(data.getTaskBeanList());
            }

            @Override
            public void onFail(String msg) {
                view.onError(msg);
            }
        });
    }

    /** Asks whether the user is an RTA target, then lets the home page finish the flow. */
    public void fetchRtaWithdraw() {
        Api.get("api/home/rta_withdraw", new HashMap<String, String>(), new TypeToken<ApiResult<RtaWithdraw>>() {}.getType(), new Callback<RtaWithdraw>() {
            @Override
            void onData(RtaWithdraw data) {
                AppConfigHolder.config.setIs_rta_target(data != null && data.is_rta_target);
                view.checkTargetWithdraw();
            }

            @Override
            public void onFail(String msg) {
                view.onError(msg);
                view.finishPendingTargetAction();
            }
        });
    }

    /** Takes the backend's answer document: code 0 hands on its data, any other code fails with its msg. */
    private abstract static class Callback<T> implements ResultCallback<ApiResult<T>> {
        abstract void onData(T data);

        @Override
        public void onSuccess(ApiResult<T> result, String msg) {
            if (result != null && result.getCode() == 0) {
                onData(result.getData());
            } else {
                onFail(result == null ? msg : result.getMsg());
            }
        }
    }
}
