package com.garrilix.walk.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.common.web.activity.ToolWebActivity;
import com.common.web.fragment.HToolSportsFragment;
import com.garrilix.common.app.AppState;
import com.garrilix.common.bean.RewardVideoParam;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.TaskEventKeys;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;
import com.garrilix.walk.dialog.RewardGoldDialog;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DpRewardView;
import unnamed.HomeCallback;
import unnamed.HomeMeView;
import unnamed.HomePresenter;
import unnamed.HomeStepView;
import unnamed.MePresenter;
import unnamed.RewardHelper;
import unnamed.RewardTaskListener;
import unnamed.TaskClickListener;
import unnamed.ToastHelper;

/**
 * The launcher: the home step page, the sports page and the me page behind a bottom row of three
 * tabs, and the floating reward view over the home page.
 */
public class HomeActivity extends AppCompatActivity implements HomeCallback, TaskClickListener {

    /** Non-zero while the home data is loading (HomePresenter). */
    public static int loadingState;

    private HomePresenter homePresenter;
    private HomeStepView homeStepView;
    private HomeMeView homeMeView;
    private DpRewardView dpRewardView;
    private RewardTaskListener rewardTask;
    private View[] pages;
    private View[] tabs;

    /** Pages opened from the header (the sports red packet) may pay gold: the user info reloads after. */
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> homePresenter.reloadUserInfo());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        homePresenter = new HomePresenter();
        homeStepView = new HomeStepView(this, homePresenter, this, launcher);
        homePresenter.attachView(homeStepView);
        homeStepView.onCreate(savedInstanceState);
        ((FrameLayout) findViewById(R.id.home_page)).addView(homeStepView.getRootView());

        getSupportFragmentManager().beginTransaction().add(R.id.sports_page, new HToolSportsFragment()).commit();

        MePresenter mePresenter = new MePresenter();
        homeMeView = new HomeMeView(this, mePresenter, this);
        mePresenter.attachView(homeMeView);
        homeMeView.initView(savedInstanceState);
        ((FrameLayout) findViewById(R.id.me_page)).addView(homeMeView.getGamesCenterView());

        dpRewardView = new DpRewardView(this, null);
        dpRewardView.init(savedInstanceState);
        rewardTask = new RewardTaskListener(dpRewardView);
        dpRewardView.setTaskListener(rewardTask);
        EventBus.getDefault().register(this);
        View loading = findViewById(R.id.app_loading);
        AppState.loadingState.observe(this, on -> loading.setVisibility(Boolean.TRUE.equals(on) ? View.VISIBLE : View.GONE));

        pages = new View[]{findViewById(R.id.home_page), findViewById(R.id.sports_page), findViewById(R.id.me_page)};
        tabs = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_sports), findViewById(R.id.tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            int page = i;
            tabs[i].setOnClickListener(v -> showPage(page));
        }
        showPage(0);
    }

    private void showPage(int page) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == page ? View.VISIBLE : View.GONE);
            tabs[i].setSelected(i == page);
        }
        if (page == 0) {
            homeStepView.onPageShown();
        } else {
            dpRewardView.hideView();
            if (page == 2) homeMeView.refreshIfNeeded();
        }
    }

    /** Each delivered home list refreshes the floating reward's data. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFloatView(HomeUpdateFloatViewEvent event) {
        rewardTask.fetch();
    }

    /** A page that changed the home data (the extra withdraw dialog, AppState.refreshTasks) asks for a reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHome(RefreshHomeEvent event) {
        // a plain reload (not a pull, which would refresh the me page again and so on)
        if (event.isRefresh() && event.getPosition() == RefreshHomeEvent.POSITION_HOME_MAIN) homePresenter.loadData(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeStepView.resumeIfPending();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        homeStepView.onDestroy();
        homeMeView.unregisterEvents();
        dpRewardView.onDestroy();
        rewardTask.release();
        super.onDestroy();
    }

    // ---- HomeCallback ----

    @Override
    public void onFloatingClick() {
        startActivity(new Intent(this, CashRedEnvelopeActivity.class));
    }

    /** Opens the sign-in dialog, unless today is signed in already. */
    @Override
    public void onSignTaskClick() {
        HomeMainUserInfo info = homeStepView.getUserInfo();
        SignInDataHomeBean sign = info != null && info.getData() != null ? info.getData().getSign_data() : null;
        if (sign != null && sign.getDaily_gold() != null
                && sign.getDaily_gold().stream().anyMatch(day -> day.is_today() && day.is_signed() == 1)) {
            ToastHelper.showToast("今日已签到");
            return;
        }
        NewerSignInDialog.show(this, sign, sign != null ? sign.getType() : 0);
    }

    /** A ready header task (countdown at 1) pays coins for a reward video; else it says how long to wait. */
    @Override
    public void onHeaderTaskClick(MainHeaderTaskBean task) {
        if (task.getTimes() > 1) {
            ToastHelper.showToast(task.getTimes() + "秒后可领取");
            return;
        }
        RewardVideoParam param = new RewardVideoParam();
        param.setPosition(TaskEventKeys.REWARD_COIN_POSITION);
        param.setType(5000);
        RewardHelper.playRewardVideo(this, param);
    }

    @Override
    public void onToolClick() {
        startActivity(new Intent(this, ToolWebActivity.class));
    }

    /** A pulled home page refreshes the me page too (the floating reward follows the home list's HomeUpdateFloatViewEvent). */
    @Override
    public void onHomeRefresh() {
        homeMeView.onRefresh();
    }

    @Override
    public void onRewardGold(String gold, boolean signIn) {
        new RewardGoldDialog(this, "+" + gold + " 金币", signIn ? "签到成功" : "奖励已到账", "好的").show();
    }

    @Override
    public void onGoldText(String gold) {
        ToastHelper.showToast("当前金币：" + gold);
    }

    /** The floating reward shows over the home page. */
    @Override
    public void onPageShown() {
        dpRewardView.showView(this);
    }

    // ---- TaskClickListener (me page) ----

    @Override
    public void onSettingsClick() {
        homeMeView.openSettings();
    }
}
