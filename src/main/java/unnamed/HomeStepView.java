/*
 * Drives the home page's step view: a RecyclerView of mixed task rows whose first item must be the
 * user header, loaded through a presenter and refreshed by pull-down, retry and EventBus events.
 * onCreate registers on EventBus, wires the views, asks for data and binds a step service whose
 * connection starts a three-second poll that writes changed counts into the header. onDataLoaded
 * refills one shared items list and starts Timers that count fields on those items down in place
 * every 1.1 seconds. Reward videos and dialogs report back through events and callbacks that
 * reload or update rows, and onDestroy stops the timers and unbinds.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AppState;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.dialog.ADTransitionDialog;
import com.garrilix.common.event.BooleanEvent;
import com.garrilix.common.event.DailyTaskEvent;
import com.garrilix.common.event.ExtraVideoClickEvent;
import com.garrilix.common.event.PositionEvent;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.event.TaskEventKeys;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;
import com.garrilix.walk.dialog.WithdrawExtraDialogFragment;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.walk.widget.FloatingWidget;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.lxj.xpopup.XPopup;
import com.today.step.lib.StepLib;
import com.today.step.lib.StepService;
import com.today.step.lib.TodayStepService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页步数视图：任务列表、步数服务、倒计时与下拉刷新。
 */
public class HomeStepView implements
        UiHandler.MessageListener,
        PullRefreshLayout.OnRefreshListener,
        HomeTaskListener,
        HomeRefreshListener {

    /**
     * The host activity. Every dialog, intent and service call here runs against it, and several
     * click paths cast it to HomeActivity to reach its fragment manager.
     */
    private final Activity activity;

    private String logTag = "HomeStepView";

    /**
     * All list loads go through here. Pull-down refresh calls loadData with 1 and every other path
     * calls it with 2. Its targetLoaded and pendingAction fields carry the one-time target-user
     * flow across the methods below.
     */
    private HomePresenter presenter;
    /**
     * Receives the clicks and rewards that this view does not handle itself. Each use is
     * null-checked, so a null callback just drops them.
     */
    private HomeCallback callback;
    private RelativeLayout rootView;
    private MultiTypeAdapter adapter;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar loadingBar;

    private PullRefreshLayout refreshLayout;
    private LinearLayout animationLayout;
    private XLinearLayoutManager layoutManager;
    private ImageView feedbackView;
    private FloatingWidget floatingWidget;

    /**
     * The list handed to the adapter by setItems. onDataLoaded refills this same object, and the
     * timers and step updates edit its elements in place before calling notifyItemChanged with
     * their index.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * The header row from the last load whose first item was a HomeMainUserInfo. It is null until
     * then, so onTaskListLoaded and checkAutoSignInDialog do nothing before that load.
     */
    private HomeMainUserInfo userInfo;
    /**
     * The task from the last DailyTaskEvent, kept so onContinueEvent can work out progress when
     * the reward video at position 1067 ends.
     */
    private HomeTask.DataBean.ListBean currentTask = null;
    private ActivityResultLauncher<Intent> launcher;
    /**
     * onLoadFailed sets this flag, and onDataLoaded or resumeIfPending clears it, so a failed load
     * is retried once when resumeIfPending is called.
     */
    private boolean pendingReload;

    // Step service
    private StepService stepService;
    /**
     * Kept so onDestroy can unbind. It is assigned in the same expression that passes it to
     * bindService.
     */
    private ServiceConnection stepConnection;
    /**
     * The last step count read from the service, with AppState.stepOffset added. Polling compares
     * against it so the header redraws only on a change.
     */
    private int stepSum;
    /**
     * Each start flag is set once and never cleared. Repeated start calls from every data load
     * therefore return early, and each kind of countdown runs on at most one Timer.
     */
    private boolean stepTimerStarted;
    private boolean stepCountdownStarted;

    // Video countdown
    private Timer videoTimer;
    private boolean videoCountdownStarted;

    // 头部任务倒计时
    private Timer stepTimer;

    // Task countdown
    private Timer taskTimer;
    private boolean taskCountdownStarted;

    // Step polling
    private Timer stepPollTimer;

    /**
     * Created with this view as its message listener. onDestroy clears its pending callbacks and
     * messages.
     */
    private final UiHandler handler = new UiHandler(this);

    public HomeStepView(Activity activity,
                        HomePresenter presenter,
                        HomeCallback callback,
                        ActivityResultLauncher<Intent> launcher) {
        // The constructor only stores its arguments; nothing is inflated or loaded until onCreate.
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
        this.launcher = launcher;
    }

    /** 创建视图、注册事件并开始加载数据与步数服务。 */
    public void onCreate(Bundle savedInstanceState) {
        // Without a host there is nothing to inflate into, so the view stays uncreated and
        // getRootView returns null.
        if (activity == null) {
            return;
        }
        // Registering before the first load means events posted while data and the service arrive
        // already reach the @Subscribe methods. onDestroy must unregister.
        EventBus.getDefault().register(this);
        // Inflated with no parent, so the view is attached only where the caller places the view
        // returned by getRootView.
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_step_view, null);
        initViews();
        SpHelper.getInt("KEY_TO_MAIN_ACTIVITY", 1);
        ClickFilter.init();
        // The list request goes out before the service is bound. Whichever finishes second puts
        // the step count into the header, through onDataLoaded or refreshStepCount.
        loadHomeData();
        bindStepService();
    }

    private void initViews() {
        // Each item class in the list maps to one binder. The two image task classes each get
        // their own ImageTaskBinder instance, and the task-list binder is given the daily task
        // position key.
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMainUserInfo.class, new HomeUserInfoBinder(this, activity, launcher));
        adapter.register(HomeLotteryTask.class, new HomeLotteryBinder());
        adapter.register(HomeSingleImageTask.class, new ImageTaskBinder());
        adapter.register(HomeImageTask.class, new ImageTaskBinder());
        adapter.register(HomeToolImageTask.class, new ToolImageBinder(this::onToolImageClick));
        adapter.register(HomeMeDivider.class, new DividerBinder());
        adapter.register(HomeTaskCategoryTitle.class, new CategoryTitleBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskBinder());
        adapter.register(ATMTaskInfo.class, new AtmTaskBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new TaskBinder(TaskEventKeys.DAILY_TASK_POSITION, 0));

        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        animationLayout = rootView.findViewById(R.id.animationLay);
        feedbackView = rootView.findViewById(R.id.feedback_iv);

        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the once-a-second notifyItemChanged calls from the countdown
        // timers redraw rows in place without the default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gated by ClickFilter.isAllowed(), the same check used by the feedback and
                // extra-video clicks.
                if (ClickFilter.isAllowed()) {
                    retryLoad();
                }
            }
        });

        // Pull-down calls onRefresh, which loads with mode 1. The spinner is ended in onDataLoaded
        // or onLoadFailed.
        refreshLayout.setOnRefreshListener(this);

        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFloatingClick();
                }
            }
        });
        animationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断上下文有效性
                if(activity==null) return;
                // Opens CashRedEnvelopeActivity. onDataLoaded shows this layout only while
                // isBaiYuanFinish is false.
                Intent intent = new Intent(activity, CashRedEnvelopeActivity.class);
                activity.startActivity(intent);
            }
        });
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isAllowed()) {
                    // Does nothing until a header with data has loaded, since the page URL comes
                    // from its Kf_url. onDataLoaded hides the button when that URL is empty.
                    if (userInfo != null && userInfo.getData() != null) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", userInfo.getData().getKf_url());
                        bundle.putString("Task", "H5");
                        bundle.putString("Title", "意见反馈");
                        bundle.putBoolean("isShowClose", true);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }

                }
            }
        });
    }

    private boolean isActivityDestroyed() {

        // Used before showing dialogs or starting pages from events, which can arrive while the
        // host is finishing. A null host counts as destroyed.
        if (activity == null) return true;
        if (activity instanceof Activity) {
            return activity.isFinishing() ||
                    activity.isDestroyed();
        }
        return false;
    }

    @Override
    public void handleMsg(Message msg) {
        if (activity != null && handler == null) {
        }
    }

    // ---- RecyclerView data ----
    /** 将新数据列表推入适配器并结束下拉刷新。 */
    public void onDataLoaded(List<Object> newItems) {
        // Every result, even an empty one, ends the loading bar and the pull spinner and clears
        // pendingReload.
        hideLoading();
        pendingReload = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // An empty or null result keeps the rows already shown and shows the empty view only
            // when none exist. It also returns before the float-view event and the target-user
            // step below.
            if (newItems == null || newItems.isEmpty()) {
                if (adapter.getItems().isEmpty()) {
                    showEmptyView();
                }
                return;
            }

            // A list whose first item is not a header shows the empty view but leaves the old rows
            // and header in place. It still falls through to the float-view event and the
            // target-user step.
            if (newItems.get(0) == null || !(newItems.get(0) instanceof HomeMainUserInfo)) {
                showEmptyView();
            } else {
                userInfo = (HomeMainUserInfo) newItems.get(0);
                // The new header shows the service's count (before it binds, the last one saved), as
                // polling updates it only on a change.
                userInfo.setStepSum(stepService != null ? stepSum : SpHelper.getInt("KEY_XXL_STEP", 0));
                // A header without data is treated like an empty result and returns before the
                // list is swapped. The old rows stay on screen, while userInfo already points at
                // the new header.
                HomeMainUserDataBean data = userInfo.getData();
                if (data == null) {
                    showEmptyView();
                    return;
                }
                feedbackView.setVisibility(TextUtils.isEmpty(userInfo.getData().getKf_url()) ? View.GONE : View.VISIBLE);
                // Copies the bind flag into the shared AppConfigHolder.config on each load.
                AppConfigHolder.config.setBind_zfb(data.isBind_zfb());
                if (floatingWidget != null) {
                    // The widget is skipped while the host is finishing. With no icon URL it is
                    // hidden; otherwise it is reset, loaded through Glide with a local fallback
                    // image on error, attached to the host and started.
                    if (!isActivityDestroyed()) {
                        String floatUrl = data.getPfhbIcon();
                        AppLogger.d(logTag, "floatUrl = " + floatUrl);
                        if (TextUtils.isEmpty(floatUrl)) {
                            floatingWidget.hide();
                            AppLogger.d(logTag, "floatingWidget stop ");
                        } else {
                            floatingWidget.reset();
                            Glide.with(AppState.context).load(floatUrl)
                                    .error(R.mipmap.home_icon_piao)
                                    .into(floatingWidget);
                            floatingWidget.attach(activity);
                            floatingWidget.setOffset(8);
                            floatingWidget.start();
                            AppLogger.d(logTag, "floatingWidget start ");
                        }
                    }
                }

                // Only the first VideoTaskInfo after the header is checked. The loop breaks on it
                // whether or not its remain_time is above 1, so a second video row never starts
                // the countdown.
                for (int i = 1; i < newItems.size(); i++) {
                    if (newItems.get(i) instanceof VideoTaskInfo) {
                        VideoTaskInfo t = (VideoTaskInfo) newItems.get(i);
                        if (t.getData() != null
                                && t.getData().getRemain_time() > 1) {
                            startVideoCountdown();
                        }
                        break;
                    }
                }
                // Unlike the video loop, this scans every task row and stops at the first with a
                // countdown above 1. A row at exactly 1 does not start the timer, though the
                // timer, once running, ticks any row above 0.
                for (int i = 1; i < newItems.size(); i++) {
                    if (newItems.get(i) instanceof HomeTask.DataBean.ListBean) {
                        HomeTask.DataBean.ListBean t = (HomeTask.DataBean.ListBean) newItems.get(i);
                        if (t.getCountdown() > 1) {
                            startTaskCountdown();
                            break;
                        }
                    }
                }
                if (animationLayout != null && data != null) {
                    if(data.isBaiYuanFinish()){
                        animationLayout.setVisibility(View.GONE);
                    }else{
                        animationLayout.setVisibility(View.VISIBLE);
                    }
                }
                hideEmptyView();
                // Clearing and refilling the same list object keeps the adapter and the running
                // timers on one list. setItems and a full notifyDataSetChanged then redraw every
                // row.
                items.clear();
                items.addAll(newItems);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // The step countdown starts when the header's yundongRedTime is above 1. This runs
                // after the list is swapped, so the timer finds this header in items.
                if (userInfo != null && userInfo.getData() != null
                        && userInfo.getData().getYundongRedTime() > 1) {
                    startStepCountdown();
                }
            }
            // 通知悬浮视图刷新
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        }

        // 首次加载完成后处理目标用户流程
        if (!presenter.targetLoaded) {
            // Runs once per presenter: the flag is set before the branch, so later loads skip it.
            // With isRta_is_tx false and isZfb_rta_switch true, pendingAction is set to 1 for
            // checkTargetWithdraw or finishPendingTargetAction to resolve. Otherwise a
            // BooleanEvent(true) is posted at once.
            presenter.targetLoaded = true;
            AppLogger.i("调用目标用户", "");
            if (!AppConfigHolder.config.isRta_is_tx() && AppConfigHolder.config.isZfb_rta_switch()) {
                presenter.pendingAction = 1;
                presenter.fetchRtaWithdraw();
            } else {
                AppLogger.i("升级版本555", "");
                EventBus.getDefault().post(new BooleanEvent(true));
            }
        }
    }

    // ---- Task count ----
    /** 更新头部任务列表，有倒计时则启动计时。 */
    public void onTaskListLoaded(List<MainHeaderTaskBean> taskList) {
        // Task lists that arrive before the first header loads are dropped, since there is no
        // userInfo to hold them.
        if (taskList == null || userInfo == null) return;
        userInfo.setTaskBeanList(taskList);
        // Row 0 is redrawn because the adapter shows the header there.
        adapter.notifyItemChanged(0);

        // Check if step countdown is needed by scanning task list
        for (int i = 0; i < taskList.size(); i++) {
            // Any task with times above 1 starts the shared header countdown, which also ticks
            // yundongRedTime.
            MainHeaderTaskBean task = taskList.get(i);
            if (task != null && task.getTimes() > 1) {
                startStepCountdown();
                break;
            }
        }
    }

    // ---- Reward / Withdraw ----
    /** 弹窗关闭后延迟刷新。 */
    private Unit onRewardDialogClosed(Integer integer) {
        // Waits 200 ms before calling refreshIfIdle, which skips the refresh while
        // HomeActivity.loadingState is not 0.
        rootView.postDelayed(() -> refreshIfIdle(), 200);
        return null;
    }

    /** 弹窗取消后延迟刷新。 */
    private Unit onSignInDialogCancel(Integer integer) {
        rootView.postDelayed(() -> refreshIfIdle(), 200);
        return null;
    }

    /** 展示提现成功弹窗。 */
    private Unit showWithdrawSuccess(String content) {
        // The last callback of the success dialog posts BooleanEvent(true), the same event the
        // other target-user branches post.
        WithdrawSuccessDialog.show(activity, content, 4, 0, (unused) -> {
            AppLogger.i("升级版本6666", "");
            EventBus.getDefault().post(new BooleanEvent(true));
            return null;
        });
        return null;
    }

    /** 未在加载时触发签到任务回调。 */
    private void refreshIfIdle() {
        // HomeActivity.loadingState must be 0. onLoadFailed resets it to 0, and any other value
        // skips the refresh.
        if (HomeActivity.loadingState != 0) {
            return;
        }
        // Passing null works because onSignTask ignores its argument and only forwards
        // onSignTaskClick to the callback.
        onSignTask(null);
    }

    // ---- 额外提现 ----
    /** 有剩余提现次数时显示额外提现弹窗。 */
    public void showExtraWithdrawDialog() {
        // A zero Sytxcs count means no dialog. The cast requires the host to be a HomeActivity.
        if (AppConfigHolder.config.getSytxcs() == 0) {
            return;
        }
        WithdrawExtraDialogFragment.newInstance().showDialog(((HomeActivity) activity).getSupportFragmentManager());
    }

    // ---- 目标用户提现 ----
    /** 处理挂起的目标用户提现流程。 */
    public void checkTargetWithdraw() {
        // Both branches act only while pendingAction is 1, which the first load sets in
        // onDataLoaded, and they set it to -1 so the step runs once. A target user gets the
        // withdraw dialog, whose success and cancel paths each end in BooleanEvent(true). Other
        // users get the event directly.
        if(AppConfigHolder.config.isIs_rta_target()){
            if (presenter.pendingAction == 1) {
                HomeRtaWithdrawDialog.show(activity, this::showWithdrawSuccess, () -> {
                    AppLogger.i("升级版本7777","");
                    EventBus.getDefault().post(new BooleanEvent(true));
                    return null;
                });
                presenter.pendingAction = -1;
            }
        }else{
            if (presenter.pendingAction == 1) {
                AppLogger.i("升级版本888","");
                EventBus.getDefault().post(new BooleanEvent(true));
                presenter.pendingAction = -1;
            }
        }
    }

    /** 结束挂起的目标用户流程。 */
    public void finishPendingTargetAction() {
        // Resolves the same pending state as checkTargetWithdraw without any dialog. Whichever
        // runs first sets -1, and the other then does nothing.
        if (presenter.pendingAction == 1) {
            AppLogger.i("升级版本999", "");
            EventBus.getDefault().post(new BooleanEvent(true));
            presenter.pendingAction = -1;
        }
    }

    // ---- 恢复挂起的重载 ----
    public void onHostResume() {
    }

    /** 上次加载失败时重新加载。 */
    public void resumeIfPending() {
        // Clears the flag before loading so a second call does not start another load. A new
        // failure sets it again.
        if (pendingReload) {
            pendingReload = false;
            loadHomeData();
        }
    }

    // ---- 状态/错误 ----
    public void onHostStart() {
    }

    @Override
    public void onError(String errMsg) {
        // Errors are only logged. List state and spinners are left to onLoadFailed.
        AppLogger.d(logTag, "errMsg = " + errMsg);
    }

    // ---- 重试 / 空视图 / 加载 ----
    /** 隐藏加载与空视图并重新加载。 */
    public void retryLoad() {
        // Sends the same request as loadHomeData, but hides the loading bar and empty view first
        // so the empty view does not stay up during the retry.
        hideLoading();
        hideEmptyView();
        if (presenter == null) return;
        presenter.loadData(2);
    }

    private void showEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

    /** 加载首页数据。 */
    private void loadHomeData() {
        // Mode 2 is used for the first load, pending reloads and reloads after the new-user reward
        // video; pull-down uses 1.
        if (presenter == null) return;
        presenter.loadData(2);
    }

    /** 隐藏加载进度条。 */
    private void hideLoading() {
        if (loadingBar != null) loadingBar.setVisibility(View.GONE);
    }

    // ---- Callbacks ----
    @Override
    public void onSignTask(HomeSignTask signTask) {
        // The sign task argument is not read. Every path, including the null passed by
        // refreshIfIdle, ends in the same callback.
        if (callback != null) callback.onSignTaskClick();
    }

    @Override
    public void onHeaderTask(MainHeaderTaskBean itemBean) {
        if (callback != null) callback.onHeaderTaskClick(itemBean);
    }

    public void onToolImageClick() {
        if (callback != null) callback.onToolClick();
    }

    @Override
    public void onHomeRefresh() {
        if (callback != null) callback.onHomeRefresh();
    }

    public void onHostPause() {
    }

    /** 下拉刷新。 */
    @Override
    public void onRefresh() {
        // TabConfigEvent is posted before the reload, and onDataLoaded or onLoadFailed ends the
        // spinner.
        if (presenter == null) return;
        EventBus.getDefault().post(new TabConfigEvent());
        presenter.loadData(1);
    }

    // ---- HomeTaskListener 回调 ----
    /**
     * Checks if today's auto-sign-in dialog should be shown.
     * If eligible, shows the dialog and returns true.
     */
    private boolean checkAutoSignInDialog() {
        // Returns false with no side effects until a header is loaded.
        if (userInfo == null) return false;
        HomeMainUserDataBean data = userInfo.getData();
        SignInDataHomeBean signData = null;
        int qdtctcCpNum = 0;
        if (data != null) {
            signData = data.getSign_data();
            qdtctcCpNum = data.getQdtctc_cp_num();
        }
        boolean todaySigned = false;
        if (signData != null) {
            // Today counts as signed when any daily_gold entry is both today and has is_signed
            // equal to 1.
            todaySigned = signData.getDaily_gold().stream()
                    .anyMatch(daily_gold -> {
                        return daily_gold.is_today() && daily_gold.is_signed() == 1;
                    });
        }
        // The counter only moves while signing is unfinished, today is unsigned and
        // Sign_pop_switch is on. On other calls it is left untouched.
        if (signData != null && !signData.getSigned_finish()
                && !todaySigned
                && data.isSign_pop_switch()) {
            // The counter is kept in SpHelper. If the saved Qdtctc_cp_num differs from the current
            // one, the new value is saved and the count restarts from 0.
            int count = SpHelper.getInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
            if (SpHelper.getInt("KEY_BEFORE_QQDTCTCCPNUM", 0) != qdtctcCpNum) {
                SpHelper.putInt("KEY_BEFORE_QQDTCTCCPNUM", qdtctcCpNum);
                count = 0;
            }
            // The dialog shows on every Qdtctc_cp_num-th qualifying call. With Qdtctc_cp_num 3,
            // the saved count goes from 0 to 1, then to 2; on the third call the count equals 3,
            // is reset to 0 and the dialog opens. With 0 it never opens and the count keeps
            // rising.
            count++;
            if (qdtctcCpNum > 0 && count == qdtctcCpNum) {
                SpHelper.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
                // Closing and cancelling the dialog both schedule the delayed refreshIfIdle. A
                // caller that gets true must not refresh itself, and onSignIn follows this.
                RewardHelper.showRewardDialog(activity, 1015,
                        integer -> null,
                        this::onRewardDialogClosed,
                        this::onSignInDialogCancel);
                return true;
            } else {
                SpHelper.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", count);
            }
        }
        return false;
    }

    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }

    /** 签到获得奖励后弹出金币弹窗。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignRewardReceived(SignRewardBean bean) {
        AppLogger.i("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        // The true flag marks the sign-in reward path; onFlowReward passes false to the same
        // callback.
        if (callback != null) callback.onRewardGold(bean.getGold(), true);
    }

    // ---- 视频完成 / 提现 ----
    public void onFlowReward(FlowRewardBean bean) {
        if (callback != null) callback.onRewardGold(bean.getGold(), false);
    }

    public void onHostStop() {
    }

    @Override
    public void onGoldUpdated(GoldBean goldBean, String sourceTag) {
        if (callback != null && goldBean != null) {
            // Gold is turned into text by string concatenation. A null bean is ignored, and
            // sourceTag is not used.
            callback.onGoldText("" + goldBean.getGold());
        }
    }

    // ---- 加载失败 ----
    /** 加载失败时结束刷新，并按列表内容显示或隐藏空视图。 */
    public void onLoadFailed(String errMsg) {
        AppLogger.i(logTag, errMsg);
        // Marks the load for resumeIfPending and resets HomeActivity.loadingState to 0, which lets
        // the delayed refreshIfIdle calls run again.
        pendingReload = true;
        hideLoading();
        HomeActivity.loadingState = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // Rows from an earlier load stay visible after a failure. The empty view appears only
            // when nothing has been shown.
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    public void onHostHide() {
    }

    public View getRootView() {
        // Null until onCreate has run with a non-null host.
        return rootView;
    }

    /** 释放计时器、消息与事件注册。 */
    public void onDestroy() {
        // Clearing the handler and unregistering first keeps new messages and events from reaching
        // a view whose timers are about to stop.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        // Each cancel method stops its Timer, purges it and nulls the field, so calling it again,
        // or for a timer never started, does nothing. The start flags stay set, so these timers
        // are not restarted on this instance.
        cancelVideoTimer();
        cancelStepTimer();
        cancelStepPollTimer();
        cancelTaskTimer();
        // The step service binding ends with the page, so no connection starts polling after this.
        if (stepConnection != null) {
            activity.unbindService(stepConnection);
            stepConnection = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeDailyTaskEvent(DailyTaskEvent event) {
        if (event == null) return;
        // Events can arrive after the host finishes, and they are ignored then.
        if(isActivityDestroyed()) return;
        // The task is stored before the URL check, so onContinueEvent uses the latest task event
        // even when no video was started for it.
        currentTask = event.getTask();
        if (currentTask == null) return;
        // Only tasks whose URL contains this marker play the reward video, through the transition
        // dialog's callback.
        if (currentTask.getUrl().contains("xinrentixian")) {
            ADTransitionDialog.show(activity, "", () -> playNewUserRewardVideo());
        }
    }

    /** 播放新用户提现任务的奖励视频。 */
    private Unit playNewUserRewardVideo() {
        // onContinueEvent matches position 1067 to update this task's progress and reload.
        RewardVideoParam param = new RewardVideoParam();
        param.setPosition(1067);
        param.setType(5000);
        RewardHelper.playRewardVideo(activity, param);
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        AppLogger.i("升级版本156567", "");
        if (event == null) return;
        // A failed sign-in does nothing. On success, either the auto dialog opens and refreshes
        // when closed, or the delayed refresh is scheduled here.
        if (event.isSuccess()) {
            if (!checkAutoSignInDialog()) {
                AppLogger.i("升级版本15777", "");
                rootView.postDelayed(() -> refreshIfIdle(), 200);
            }
        }
    }

    /** 额外视频任务点击：次数已满则弹提现弹窗，否则弹金币奖励过渡弹窗。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeExtraVideoTaskClickEvent(ExtraVideoClickEvent event) {
        if (event == null) return;
        if (isActivityDestroyed()) return;
        // The checks run in order: null event, finishing host, then ClickFilter.
        if(!ClickFilter.isAllowed()) return;

        // With finishedCount 3 and needCount 3, the withdraw dialog opens unless Sytxcs is 0. At 2
        // of 3, the coin reward dialog shows instead.
        if (event.finishedCount >= event.needCount) {
            if (AppConfigHolder.config.getSytxcs() == 0) return;
            WithdrawExtraDialogFragment.newInstance().showDialog(((HomeActivity) activity).getSupportFragmentManager());
        } else {
            showCoinRewardDialog("coin");
        }
    }

    /** 弹出发放奖励过渡弹窗，结束后按类型播放奖励视频。 */
    private void showCoinRewardDialog(String type) {
        ADTransitionDialog view = new ADTransitionDialog(activity,
                activity.getString(R.string.sending_award_for_you),
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Only the coin type plays a video, at REWARD_COIN_POSITION, and
                        // onContinueEvent answers it by reloading user info. Any other type just
                        // closes.
                        if ("coin".equals(type)) {
                            RewardVideoParam param = new RewardVideoParam();
                            param.setPosition(TaskEventKeys.REWARD_COIN_POSITION);
                            param.setType(5000);
                            RewardHelper.playRewardVideo(activity,param);
                        }
                        return null;
                    }
                });
        new XPopup.Builder(activity)
                .asCustom(view).show();
    }

    //----------------------------------------------------------
    // 计时器（步数 / 视频 / 任务）
    //----------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        // The event's contents are not read. The gold value always comes from the saved
        // KEY_USER_GOLD string, defaulting to "0", and is written into the header only when the
        // first row is a header with data.
        if (event == null || items == null || items.isEmpty()) return;
        Object first = items.get(0);
        if (!(first instanceof HomeMainUserInfo)) return;
        HomeMainUserDataBean data = ((HomeMainUserInfo) first).getData();
        if (data != null) {
            data.setGold(GoldParser.parse(SpHelper.getString("KEY_USER_GOLD", "0")));
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        }
    }

    /** 每 1.1 秒递减头部任务与运动红包的倒计时。 */
    public void startStepCountdown() {
        // Ticks every 1100 ms from the first run, on the Timer's own background thread. Each tick
        // wraps its work in a UiTask given to UiThreadRunner.
        if (stepTimerStarted) return;
        AppLogger.i(logTag, "countdown== startStepTime");
        stepTimerStarted = true;
        stepTimer = new Timer();
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UiThreadRunner.run(new UiTask() {
                    @Override
                    public void run() {
                        if (adapter == null) return;
                        if (items == null || items.isEmpty()) return;
                        // The flag is not reset per row, but only header rows reach the notify
                        // call, so only header rows are redrawn each tick.
                        boolean changed = false;
                        for (int j = 0; j < items.size(); j++) {
                            Object o = items.get(j);
                            if (o == null) continue;
                            if (!(o instanceof HomeMainUserInfo)) continue;
                            HomeMainUserInfo info = (HomeMainUserInfo) o;
                            List<MainHeaderTaskBean> tasks = info.getTaskBeanList();
                            // Update task list countdown
                            if (tasks != null) {
                                for (int k = 0; k < tasks.size(); k++) {
                                    MainHeaderTaskBean task = tasks.get(k);
                                    if (task == null) continue;
                                    int t = task.getTimes();
                                    // Values stop at 1, not 0. A task with times 3 shows 2, then
                                    // 1, and then stays at 1, which also leaves it out of the
                                    // start check in onTaskListLoaded.
                                    if (t > 1) {
                                        t--;
                                        task.setTimes(t);
                                        changed = true;
                                    }
                                }
                            }

                            // Update sports red packet countdown
                            if (info.getData() != null && info.getData().getYundongRedTime() > 1) {
                                // The same floor of 1 applies to yundongRedTime.
                                int t = info.getData().getYundongRedTime();
                                if (t > 1) {
                                    t--;
                                    info.getData().setYundongRedTime(t);
                                    changed = true;
                                }
                            }

                            if (changed) {
                                adapter.notifyItemChanged(j);
                            }
                        }
                    }
                });
            }
        }, 0, 1100);
    }

    /** 取消头部任务倒计时。 */
    public void cancelStepTimer() {
        if (stepTimer != null) {
            // purge drops the cancelled task from the Timer's queue, and nulling the field lets a
            // second cancel pass the null check.
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    /** 每 3 秒从步数服务读取步数，变化时刷新。 */
    public void startStepPolling() {
        // Guarded by its own start flag. bindStepService calls this on each connection, and after
        // the first one the Timer is not recreated.
        if (stepCountdownStarted) return;
        AppLogger.i(logTag, "countdown== startStepTime");
        stepCountdownStarted = true;
        stepPollTimer = new Timer();
        stepPollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UiThreadRunner.run(new UiTask() {
                    @Override
                    public void run() {
                        // Polls do nothing until the service has connected.
                        if (stepService != null) {
                            int j = 0;
                            // If the remote call throws, this poll is skipped and the header keeps
                            // its count.
                            try {
                                j = stepService.getStepCount();
                                j += AppState.stepOffset;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                return;
                            }
                            AppLogger.i(logTag, "----initSetp----onServiceConnected step = " + j);
                            // Only a changed count reaches refreshStepCount, so the header and
                            // KEY_XXL_STEP are written only on a change. With 4000 steps and an
                            // offset of 100, the header shows 4100, and the next identical read is
                            // skipped.
                            if (stepSum != j) {
                                stepSum = j;
                                refreshStepCount();
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    /** 取消步数轮询。 */
    public void cancelStepPollTimer() {
        if (stepPollTimer != null) {
            stepPollTimer.cancel();
            stepPollTimer.purge();
            stepPollTimer = null;
        }
    }

    /** 每 1.1 秒递减任务倒计时。 */
    public void startTaskCountdown() {
        // Once running, it decrements every task row above 0 by one per 1100 ms tick. A countdown
        // of 2 shows 1, then 0, and is then skipped.
        if (taskCountdownStarted) return;
        AppLogger.i(logTag, "startTaskTime == startTime");
        taskCountdownStarted = true;
        taskTimer = new Timer();
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UiThreadRunner.run(new UiTask() {
                    @Override
                    public void run() {
                        if (adapter == null) return;
                        if (items == null || items.isEmpty()) return;
                        for (int j = 0; j < items.size(); j++) {
                            Object o = items.get(j);
                            if (o == null) continue;
                            if (!(o instanceof HomeTask.DataBean.ListBean)) continue;
                            HomeTask.DataBean.ListBean task = (HomeTask.DataBean.ListBean) o;
                            int t = task.getCountdown();
                            if (t <= 0) continue;
                            t--;
                            task.setCountdown(t);
                            // Each changed task row is redrawn by its own index, which matches the
                            // adapter because both use the same items list.
                            adapter.notifyItemChanged(j);
                        }
                    }
                });
            }
        }, 0, 1100);
    }

    /** 取消任务倒计时。 */
    public void cancelTaskTimer() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer.purge();
            taskTimer = null;
        }
    }

    /** 取消视频倒计时。 */
    public void cancelVideoTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.purge();
            videoTimer = null;
        }
    }

    /** 每 1.1 秒递减视频任务的剩余时间。 */
    public void startVideoCountdown() {
        // Runs like the task timer but on VideoTaskInfo rows, counting remain_time down to 0.
        if (videoCountdownStarted) return;
        AppLogger.i(logTag, "countdown== startTime");
        videoCountdownStarted = true;
        videoTimer = new Timer();
        videoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UiThreadRunner.run(new UiTask() {
                    @Override
                    public void run() {
                        if (adapter == null) return;
                        if (items == null || items.isEmpty()) return;
                        for (int j = 0; j < items.size(); j++) {
                            Object o = items.get(j);
                            if (o == null) continue;
                            if (!(o instanceof VideoTaskInfo)) continue;
                            VideoTaskInfo task = (VideoTaskInfo) o;
                            int t = task.getData().getRemain_time();
                            if (t <= 0) continue;
                            t--;
                            task.getData().setRemain_time(t);
                            adapter.notifyItemChanged(j);
                        }
                    }
                });
            }
        }, 0, 1100);
    }

    /** 把当前步数写入首项并保存。 */
    private void refreshStepCount() {
        AppLogger.i(logTag, "----initSetp----onServiceConnected mStepSum = +" + stepSum);
        // Before the first list arrives, the count is kept only in stepSum. It reaches the header
        // when the list arrives (onDataLoaded).
        if (items == null || items.isEmpty()) return;
        Object item = items.get(0);
        // Only a header in row 0 gets the count. The saved KEY_XXL_STEP value is what onDataLoaded
        // shows before the service connects.
        if (item instanceof HomeMainUserInfo) {
            HomeMainUserInfo info = (HomeMainUserInfo) item;
            if (info != null) {
                info.setStepSum(stepSum);
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
                SpHelper.putInt("KEY_XXL_STEP", stepSum);
            }
        }
    }

    /** 启动并绑定计步服务，连接后开始轮询步数。 */
    private void bindStepService() {
        // The library is initialised with the application context before the service is started.
        StepLib.init((Application) AppState.context.getApplicationContext());
        Intent intent = new Intent(activity, TodayStepService.class);
        // The notification flag comes from KEY_SHOW_NOTIFICATION_BAR and defaults to true.
        intent.putExtra("enableNotification", SpHelper.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true));
        try {
            // Any exception from startService is caught and ignored, so the binding below still
            // runs.
            activity.startService(intent);
        } catch (Exception e) {
        }
        // BIND_AUTO_CREATE creates the service for the binding if startService did not. onDestroy
        // unbinds through the stored connection.
        activity.bindService(intent, stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // On connection, the count is read once with AppState.stepOffset added and pushed
                // into the header; polling then takes over every 3 seconds. A RemoteException here
                // is logged, and polling still starts.
                stepService = StepService.Stub.asInterface(service);
                try {
                    stepSum = stepService.getStepCount();
                    stepSum += AppState.stepOffset;
                    refreshStepCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                AppLogger.i(logTag, "----initSetp----onServiceConnected 服务已启动");
                startStepPolling();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public void onPageShown() {
        if (callback != null) callback.onPageShown();
    }

    /** 奖励视频播放完成后的处理。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(PositionEvent event) {
        if (event == null) return;
        if(isActivityDestroyed()) return;
        int position = event.getPosition();
        // Position 1067 comes from playNewUserRewardVideo and REWARD_COIN_POSITION from
        // showCoinRewardDialog. Other positions are ignored.
        if (position == 1067) {
            HomeTask.DataBean.ListBean task = currentTask;
            if (task != null) {
                int total = task.getNeed_num();
                // The video just watched is added to finish_num and capped at need_num. With need
                // 5 and finished 3, the result is 4 and the toast asks for 1 more. With finished
                // 5, it is capped at 5, the done toast shows and InnerSplashActivityNew opens with
                // source 10.
                int finished = task.getFinish_num() + 1;
                if (finished > total) finished = total;
                // A need_num of 0 shows no toast and opens no page.
                if (total > 0 && finished > 0) {
                    ToastHelper.showToast(total == finished ? "任务已完成，可以去提现啦~" : "再看" + (total - finished) + "个视频可提现");

                    // 任务全部完成时跳转
                    if (total == finished) {
                        Intent intent = new Intent(activity, InnerSplashActivityNew.class);
                        intent.putExtra(InnerSplashActivityNew.EXTRA_SOURCE, 10);
                        activity.startActivity(intent);
                    }
                }
            }
            // The list reloads after any 1067 event, with or without a stored task.
            loadHomeData();
        } else if (position == TaskEventKeys.REWARD_COIN_POSITION) {
            // The coin video only reloads user info, not the whole list.
            presenter.reloadUserInfo();
        }
    }
}
