/*
 * Builds and runs a pull-to-refresh list screen. initView inflates the layout, registers one
 * binder per row class on a MultiTypeAdapter, wires the refresh layout and the empty view,
 * subscribes to EventBus and schedules a first refresh. A refresh resets the page counter and asks
 * the presenter to reload. onDataLoaded and onLoadError end a load by stopping the refresh spinner
 * and toggling the empty view. Loaded rows live in items, which the adapter displays directly,
 * after splitFeatures moves most feature entries into features for the settings screen. EventBus
 * events update the gold in the first row or flag a deferred refresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppState;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.SynWeChatEvent;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.event.TaskEventKeys;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMeView implements PullRefreshLayout.OnRefreshListener {

    private static final String TAG = "\u05d4";
    private Context context;
    private View rootView;
    /**
     * Set by a WeChat sync event and consumed by refreshIfNeeded, so several events before the
     * next check collapse into a single refresh.
     */
    private boolean needRefresh;
    private RecyclerView recyclerView;
    private PullRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    /**
     * Row list handed to the adapter by reference; onDataLoaded replaces its contents and
     * splitFeatures removes entries from it in place.
     */
    private List<Object> items;
    /**
     * Next page to request; reset to 1 by onRefresh and advanced only after a non-empty load.
     */
    private int page = 1;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private MePresenter presenter;
    private TaskClickListener taskClickListener;
    private XLinearLayoutManager layoutManager;
    /**
     * Created in initView just before the adapter, so it is non-null whenever onDataLoaded reaches
     * splitFeatures; openSettings passes it to the settings screen.
     */
    private List<HomeMeFeatures.DataBean.ListBean> features;
    private RelativeLayout gamesCenterView;


    public HomeMeView(Context context, MePresenter presenter, TaskClickListener listener) {
        this.items = new ArrayList<>();
        this.context = context;
        this.presenter = presenter;
        this.taskClickListener = listener;
    }

    /**
     * Moves feature entries other than the fixed settings entries into {@code features}
     * and marks the user agreement entry as the first one.
     */
    private void splitFeatures() {
        if (items == null || items.isEmpty()) return;
        features.clear();
        // Iterates over a snapshot so that items.remove below cannot break the loop with a
        // ConcurrentModificationException.
        CopyOnWriteArrayList<Object> list = new CopyOnWriteArrayList<>(items);
        for (Object item : list) {
            if (item instanceof HomeMeFeatures.DataBean.ListBean) {
                HomeMeFeatures.DataBean.ListBean taskBean = (HomeMeFeatures.DataBean.ListBean) item;
                // Entries whose text matches none of the five fixed strings leave the list; for
                // rows [user info, feature A, fixed entry], only the user info and the fixed entry
                // stay in items, and A goes to features.
                boolean moveToFeatures = !"用户协议".equals(taskBean.getText())
                        && !"隐私政策".equals(taskBean.getText())
                        && !"关于我们".equals(taskBean.getText()) &&
                        !"版本更新".equals(taskBean.getText())
                        && !"联系客服".equals(taskBean.getText());
                if (moveToFeatures) {
                    features.add(taskBean);
                    items.remove(item);
                } else {
                    if ("用户协议".equals(taskBean.getText())) {
                        taskBean.setFirst(true);
                    }

                }

            }
        }
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        // Only the first row is updated, and only when it is a user-info row that has data.
        if (event == null || items == null || items.isEmpty()) return;
        Object item = items.get(0);
        if (item instanceof HomeMeUserInfo) {
            HomeMeUserInfo.DataBean bean = ((HomeMeUserInfo) item).getData();
            if (bean == null) return;
            // The gold value is re-read from stored preferences, falling back to the string "0",
            // rather than taken from the event.
            bean.setGold(GoldParser.parse(SpHelper.getString("KEY_USER_GOLD", "0")));
            if (adapter != null) {
                // Rebinds just row 0 and leaves the rest of the list untouched.
                adapter.notifyItemChanged(0);
            }
        }

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page.
        page = 1;
        hideLoading();
        hideEmpty();
        if (presenter == null) return;
        presenter.refresh();
        presenter.loadPage(page);
        // After requesting the reload, it also broadcasts a TabConfigEvent to any other
        // subscribers.
        EventBus.getDefault().post(new TabConfigEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent event) {
        if (event != null && event.isSynWeChat()) {
            needRefresh = true;
            AppLogger.d(TAG, "onSynWeChatEvent");
        }
    }

    public void refreshIfNeeded() {
        if (needRefresh) {
            // The flag is cleared first, so each batch of pending sync events yields exactly one
            // refresh.
            needRefresh = false;
            onRefresh();
        }
    }

    public void onLoadMore() {
    }

    public void onLoadError(String message) {
        hideLoading();
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (adapter != null) {
            // On failure the existing rows stay visible; the empty view appears only when nothing
            // is displayed.
            if (adapter.getItems() == null || adapter.getItems().isEmpty())
                showEmpty();
            else {
                hideEmpty();
            }
        }
        AppLogger.e(TAG, message);
    }

    public void initView(Bundle savedInstanceState) {
        if (this.context == null) return;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.home_me_view, null);
        this.features = new ArrayList<>();
        adapter = new MultiTypeAdapter();
        // The adapter picks the binder, and so the row layout, from the runtime class of each
        // entry in items.
        adapter.register(HomeMeUserInfo.class, new UserInfoBinder(taskClickListener));
        adapter.register(HomeBannerInfo.class, new BannerBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new TaskBinder(TaskEventKeys.CLICK_TASK, 1));
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new FeatureBinder());
        adapter.register(HomeMeDivider.class, new DividerBinder());
        adapter.register(HomeMeCompany.class, new CompanyBinder());
        adapter.register(HomeImageTask.class, new ImageTaskBinder());
        adapter.register(HomeImageAdTask.class, new ImageAdTaskBinder());
        gamesCenterView = rootView.findViewById(R.id.games_center_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        layoutManager = new XLinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, calls such as notifyItemChanged(0) rebind the row without a
        // change animation.
        recyclerView.setItemAnimator(null);
        refreshLayout.setOnRefreshListener(this);
        // The first load is posted to run 200 ms later on the root view's queue instead of running
        // inside initView.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 200);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the empty view retry loading only when ClickFilter.isAllowed() permits
                // it.
                if (ClickFilter.isAllowed()) {
                    onRefresh();
                }
            }
        });
        // Must be balanced by unregisterEvents; EventBus rejects a second registration of the same
        // instance, so initView should not run twice without it.
        EventBus.getDefault().register(this);

    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public void openSettings() {
        Intent intent = new Intent(context, UserSettingActivity.class);
        // features is the ArrayList created in initView, so the cast holds; it carries whatever
        // the last load split out.
        intent.putExtra("HomeMeFeaturesList", (Serializable) features);
        context.startActivity(intent);
    }

    public void onDataLoaded(List<Object> data) {
        hideLoading();
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (adapter != null) {
            if (data != null && !data.isEmpty()) {
                // Rows are replaced only by non-empty data; null or empty results keep the current
                // list.
                items.clear();
                items.addAll(data);
                splitFeatures();
                AppState.instance.refreshTasks();
                hideEmpty();
                // The same items list is set again, so the adapter shows the result after
                // splitFeatures.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();//刷新页面
                // Example: onRefresh sets page to 1, and a non-empty load then makes it 2.
                ++page;
            } else {
                // The empty view is shown only if the adapter already holds an empty list.
                if (adapter.getItems() != null && adapter.getItems().isEmpty())
                    showEmpty();
            }
        }
    }

    public View getGamesCenterView() {
        return gamesCenterView;
    }
}
