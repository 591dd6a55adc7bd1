/*
 * Hosts a local HTML sports page in a WebView, feeds it the device step count, and opens native
 * screens when the page asks. onCreateView captures the activity and calls initViews, which loads
 * the page, prepares the stored sports record, and after 3 seconds starts and binds the step
 * service. On connection the count is saved and pushed to the page, then a 3-second timer re-reads
 * it and repeats the save-and-push only when the count changes. Close and back requests first walk
 * the WebView history and finish the activity when none is left. onDestroy tears down the WebView,
 * the EventBus registration, the timer and the service binding.
 */
package com.common.web.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.common.setting.ui.destroy.RecallAuthDialog;
import com.common.setting.ui.destroy.LogOutFragment;
import com.common.web.R;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.garrilix.common.app.AppKT;
import com.garrilix.common.app.AppState;
import com.garrilix.common.bean.ActivityBackEvent;
import com.garrilix.common.bean.HToolSportsBean;
import com.garrilix.common.event.ReloadEvent;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.common.webview.JsBridge;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.today.step.lib.StepLib;
import com.today.step.lib.StepService;
import com.today.step.lib.TodayStepService;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DateUtil;
import unnamed.JsBridgeCallback;
import unnamed.JsCommandListener;
import unnamed.SpHelper;
import unnamed.UiThreadRunner;
import unnamed.AppLogger;
import unnamed.UiTask;
import unnamed.WebEventListener;
import unnamed.SportsStore;

/**
 * Acts as the load listener and the command listener for the page. The activity field must be set
 * before any helper that uses it runs, which is why most entry points first check
 * isFragmentUnavailable.
 */
public class HToolSportsFragment extends ImmersionFragment implements View.OnClickListener, WebEventListener, JsCommandListener {

    private FragmentActivity activity;//页面
    private JLWebView webView;
    private FrameLayout webContainer;

    /**
     * Asset page that initViews loads when the view is created.
     */
    private String indexUrl = "file:///android_asset/h5/index.html";
    private SportsStore sportsStore;
    private String logTag = HToolSportsFragment.class.getSimpleName();

    /**
     * Service count plus AppState.baseStep; it is the last value written and pushed, and the timer
     * compares against it to skip unchanged ticks.
     */
    private int daySteps;//天步数
    private Timer stepTimer;//获取步数的计时器
    /**
     * Set once by startStepTimer so a second call, such as a later reconnection, does not schedule
     * another timer.
     */
    private boolean stepTimerStarted;//计步计时器是否已启动
    private StepService stepService;
    /**
     * Kept so onDestroy can unbind; it stays null if the fragment is destroyed before the delayed
     * start runs.
     */
    private ServiceConnection stepConnection;

    private void initData() {
        sportsStore = new SportsStore(activity);
        HToolSportsBean sportsBean = sportsStore.getSportsBean();
        // A zero target with empty text is treated as a first run, so the record gets a default
        // target of 6000 before anything reads it.
        if (sportsBean.getTargetStep() == 0 && TextUtils.isEmpty(sportsBean.getSportsText())) {
            sportsBean.setTargetStep(6000);
            sportsStore.saveSportsBean(sportsBean);
        }
        //每天初始化签到数据
        String today = DateUtil.today();
        // Dates are compared as strings, so the stored date must use the same format as
        // DateUtil.today; for example, a stored value from yesterday clears the sign-in flag and
        // count.
        if (!today.equals(sportsBean.getDate())) {
            sportsBean.setIsSignDay(0);
            sportsBean.setTodaySignInCount(0);
            sportsStore.saveSportsBean(sportsBean);
        }
        AppLogger.d("JsInteraction", "sportsData==" + new Gson().toJson(sportsStore.getSportsBean()));
        AppLogger.d("JsInteraction", "sportsData==" + new Gson().toJson(sportsStore.getAllBeans()));
    }

    /**
     * Posts to the UI thread because WebView calls belong there, and checks availability again
     * when the task runs, since the fragment may be gone by then.
     */
    private void pushStepNumToWeb(String stepNum) {
        UiThreadRunner.post(new UiTask() {
            @Override
            public void run() {
                if (isFragmentUnavailable()) {
                    return;
                }
                if (webView != null) {
                    // Calls the page function with the count quoted as a string, so 4321 becomes
                    // updateStepNum('4321'); the returned value is ignored.
                    webView.evaluateJavascript("javascript:updateStepNum('" + stepNum + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onWebReady() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onWebProgress(WebView view, int newProgress) {
    }


    //UI实例化页面控件
    private void initViews(View view) {
        // The container must be found before loadWebPage runs, because that method adds the
        // WebView into it.
        webContainer = view.findViewById(R.id.webLay);
        loadWebPage(indexUrl);
        initData();
        //延迟3秒启动计步服务
        UiThreadRunner.postDelayed(new UiTask() {
            @Override
            public void run() {
                if (isFragmentUnavailable()) {
                    return;
                }
                startStepService();
            }
        }, 3000);

    }


    //加载h5
    private void loadWebPage(String targetUrl) {
        // An existing WebView is reused, but each call builds and registers a new bridge with
        // fresh callbacks.
        if (webView == null) {
            webView = new JLWebView(activity, activity);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        JsBridge jsBridge = new JsBridge(activity);
        jsBridge.setPageListener(this);
        jsBridge.setCallback(new JsBridgeCallback() {
            @Override
            public void close() {
                // Page-initiated close behaves like back: it goes one step back in history if
                // possible, otherwise it finishes the hosting activity.
                UiThreadRunner.post(new UiTask() {
                    @Override
                    public void run() {
                        if (!handleWebBack()) {
                            activity.finish();
                        }
                    }
                });
            }

            @Override
            public void onJsAction(String action) {
                // Only these two action strings are handled; any other action does nothing.
                if (TextUtils.equals(action, "jumpToDestroyAccount")) {
                    //跳转到注销账户页面
                    BaseReplaceFragmentActivity.start(new LogOutFragment(), activity);
                } else if (TextUtils.equals(action, "recallAuth")) {
                    //撤回授权
                    RecallAuthDialog.show(activity);
                }
            }
        });
        // The bridge is registered under the name "android" before loadUrl, so the page being
        // loaded can reach it.
        webView.addJavascriptInterface(jsBridge, "android");
        // resumeTimers applies to all WebViews in the process, so JavaScript timers run again even
        // if another WebView paused them.
        webView.resumeTimers();
        webView.loadUrl(targetUrl);
        webView.setWebLoadingListener(this);
        AppLogger.i(logTag,"loadUrl = "+ targetUrl);
        // Clearing the container first ensures it holds only this WebView, even when the page is
        // loaded again.
        webContainer.removeAllViews();
        webContainer.addView(webView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Opens WebViewActivity with a fixed address and title, Task set to "Login" and the close
     * button hidden; the other open methods build the same extras with their own address and
     * title.
     */
    private void openPermissionsPage() {
        if (isFragmentUnavailable()) {
            return;
        }
        String targetUrl = "";
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = "https://h5.example/quanxian/index.html";
        }
        Intent permissionsIntent = new Intent(activity, WebViewActivity.class);
        Bundle permissionsBundle = new Bundle();
        permissionsBundle.putString("Url", targetUrl);
        permissionsBundle.putString("Title", "应用权限说明");
        permissionsBundle.putString("Task", "Login");
        permissionsBundle.putBoolean("isShowClose", false);
        permissionsIntent.putExtras(permissionsBundle);
        startActivity(permissionsIntent);
    }


    private void openPrivacyPage() {
        if (isFragmentUnavailable()) {
            return;
        }
        String targetUrl = "";
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = "https://agreements.example/xieyi/yinsi/index.html?id=555";
        }
        Intent privacyIntent = new Intent(activity, WebViewActivity.class);
        Bundle privacyBundle = new Bundle();
        privacyBundle.putString("Url", targetUrl);
        privacyBundle.putString("Title", "隐私政策");
        privacyBundle.putString("Task", "Login");
        privacyBundle.putBoolean("isShowClose", false);
        privacyIntent.putExtras(privacyBundle);
        startActivity(privacyIntent);
    }

    private void openUserAgreement() {
        if (isFragmentUnavailable()) {
            return;
        }
        String targetUrl = "";
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = "https://agreements.example/xieyi/sdyonghu/index.html?id=555";
        }
        Intent agreementIntent = new Intent(activity, WebViewActivity.class);
        Bundle agreementBundle = new Bundle();
        agreementBundle.putString("Url", targetUrl);
        agreementBundle.putString("Title", "用户协议");
        agreementBundle.putString("Task", "Login");
        agreementBundle.putBoolean("isShowClose", false);
        agreementIntent.putExtras(agreementBundle);
        startActivity(agreementIntent);
    }

    /**
     * Returns true only when it consumed the back action by moving back in history; callers finish
     * the activity on false.
     */
    private boolean handleWebBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here so events are received from creation; onCreateView guards against
        // registering twice.
        EventBus.getDefault().register(this);

    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every later use of activity reads this field, so it must be captured before initViews.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_sports, container, false);
        initViews(view);
        // EventBus throws if the same subscriber registers twice, so this check keeps the
        // registration from onCreate from clashing with this one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityBackEvent(ActivityBackEvent event) {
        if (!handleWebBack()) {
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Forwards the fragment lifecycle to the WebView so it resumes along with the screen;
            // onPause does the reverse.
            webView.onResume();
        }

    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed, removed from the container and set to null, so posted
            // tasks that check for null do nothing afterwards.
            webView.destroy();
            if (webContainer != null) {
                webContainer.removeView(webView);
            }
            webView = null;
        }
        EventBus.getDefault().unregister(this);
        // The timer is cancelled before unbinding, so no tick can post another read after
        // teardown.
        cancelStepTimer();
        // The connection is null when the delayed service start never ran, in which case there is
        // nothing to unbind.
        if (stepConnection != null) {
            activity.unbindService(stepConnection);
            stepConnection = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    //--------------------------Subscribe--------------------------------
    //重新加载h5
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLoad(ReloadEvent event) {
        if (isFragmentUnavailable()) {
            return;
        }
        // A null event is ignored; any non-null ReloadEvent asks the page to refresh its data.
        if (event != null) {
            refreshSportsPage();
        }
    }

    private void refreshSportsPage() {
        UiThreadRunner.post(new UiTask() {
            @Override
            public void run() {
                if (isFragmentUnavailable()) {
                    return;
                }
                if (webView != null) {
                    // Calls the page function refreshSportsPage with no arguments; the result is
                    // discarded.
                    webView.evaluateJavascript("javascript:refreshSportsPage()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }
        });
    }

    private boolean isFragmentUnavailable() {
        // Treats the fragment as gone if the activity is missing, finishing or destroyed, or if
        // the fragment is no longer added.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }


    private void openSdkPage() {
        if (isFragmentUnavailable()) {
            return;
        }
        String targetUrl = "";
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = "https://agreements.example/xieyi/sdk/index.html?id=555";
        }
        Intent sdkPageIntent = new Intent(activity, WebViewActivity.class);
        Bundle sdkPageBundle = new Bundle();
        sdkPageBundle.putString("Url", targetUrl);
        sdkPageBundle.putString("Title", "第三方SDK");
        sdkPageBundle.putString("Task", "Login");
        sdkPageBundle.putBoolean("isShowClose", false);
        sdkPageIntent.putExtras(sdkPageBundle);
        startActivity(sdkPageIntent);
    }

    private void openCustomerService() {
        if (isFragmentUnavailable()) {
            return;
        }
        String targetUrl = "";
        if (TextUtils.isEmpty(targetUrl)) {
            targetUrl = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_CHAT_SIGN";
        }
        Intent customerServiceIntent = new Intent(activity, WebViewActivity.class);
        Bundle customerServiceBundle = new Bundle();
        customerServiceBundle.putString("Url", targetUrl);
        customerServiceBundle.putString("Title", "意见反馈");
        customerServiceBundle.putString("Task", "Login");
        customerServiceBundle.putBoolean("isShowClose", false);
        customerServiceIntent.putExtras(customerServiceBundle);
        startActivity(customerServiceIntent);
    }

    private void startStepService() {
        // The library is initialised with the application context before the service is started or
        // bound.
        StepLib.init(activity.getApplication());
        Intent intent = new Intent(activity, TodayStepService.class);
        // The notification flag comes from preferences and defaults to true when it was never
        // saved.
        intent.putExtra("enableNotification", SpHelper.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true));
        try {
            // The service is started as well as bound so it can keep running apart from this
            // binding; any exception from startService is swallowed and the bind is still
            // attempted.
            activity.startService(intent);
        } catch (Exception e) {
        }
        // The connection is stored as it is created, so onDestroy can unbind it later.
        activity.bindService(intent, stepConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                stepService = StepService.Stub.asInterface(service);
                try {
                    // For example, a service count of 3000 with a baseStep of 500 gives 3500,
                    // which is saved under KEY_DAY_STEP and then pushed to the page.
                    daySteps = stepService.getStepCount() + AppState.baseStep;
                    String weekStepList = stepService.getWeekStepList();
                    SpHelper.putInt("KEY_DAY_STEP", daySteps);
                    SpHelper.putString("KEY_DAY_INFO_STEP_LIST", weekStepList);
                    Log.e("StepDebug", "weekStepList:" + SpHelper.getString("KEY_DAY_INFO_STEP_LIST", ""));
                    syncDaySteps();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                AppLogger.d(logTag, "----initSetp----onServiceConnected 服务已启动");
                // The timer starts even if the first remote read failed, so later ticks can still
                // pick up the count.
                startStepTimer();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Writes daySteps into the stored record before pushing the same value to the page, so the
     * saved record and the page agree.
     */
    private void syncDaySteps() {
        if (isFragmentUnavailable()) {
            return;
        }
        if (sportsStore != null) {
            HToolSportsBean sportsBean = sportsStore.getSportsBean();
            sportsBean.setDayStep(daySteps);
            sportsStore.saveSportsBean(sportsBean);
            pushStepNumToWeb(daySteps + "");
        }
    }

    //是否计步已获取步数的计时器
    public void startStepTimer() {
        if (stepTimerStarted) {
            return;
        }
        AppLogger.d(logTag, "countdown== startStepTime");
        stepTimerStarted = true;
        stepTimer = new Timer();
        // Ticks run on the Timer's own thread with no initial delay and a 3000 ms period; each
        // tick posts its work to the UI thread, so daySteps and the WebView are only touched
        // there.
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UiThreadRunner.post(new UiTask() {
                    @Override
                    public void run() {
                        int step = 0;
                        if (stepService != null) {
                            try {
                                // If this call throws, the tick is skipped and daySteps keeps its
                                // value.
                                step = stepService.getStepCount() + AppState.baseStep;
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                return;
                            }
                            AppLogger.d(logTag, "----initSetp----onServiceConnected step = " + step);
                            // Only a change triggers a save and push; for example, 3500 followed
                            // by 3500 does nothing, while 3512 updates daySteps and syncs it.
                            if (daySteps != step) {
                                daySteps = step;
                                syncDaySteps();
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    @Override
    public void initImmersionBar() {
        // Resets and then applies white status and navigation bars with dark icons, so the bars
        // stay readable over a white background.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }

    public void cancelStepTimer() {
        if (stepTimer != null) {
            // cancel stops future ticks, purge drops cancelled tasks from the queue, and clearing
            // the field makes a repeated call a no-op.
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    @Override
    public void handleJsCommand(String action) {
        // Two separate checks run one after the other: the first handles health and target
        // actions, the second the page-opening actions.
        if (TextUtils.equals("healthInfo-1", action)) {
            //健康数据
            UiThreadRunner.post(new UiTask() {
                @Override
                public void run() {

                }
            });
        } else if (TextUtils.equals("target", action)) {
            UiThreadRunner.post(new UiTask() {
                @Override
                public void run() {

                }
            });
        }
        // Each page action posts its open method to the UI thread; an action matching no branch
        // does nothing.
        if (TextUtils.equals("pagekefu", action)) {
            //意见反馈
            UiThreadRunner.post(new UiTask() {
                @Override
                public void run() {
                    openCustomerService();
                }
            });
        } else if (TextUtils.equals("pageProtocol", action)) {
            //用户协议
            UiThreadRunner.post(new UiTask() {
                @Override
                public void run() {
                    openUserAgreement();
                }
            });
        } else if (TextUtils.equals("pagePrivacy", action)) {
            //隐私政策
            UiThreadRunner.post(new UiTask() {
                @Override
                public void run() {
                    openPrivacyPage();
                }
            });
        } else if (TextUtils.equals("pagePermissions", action)) {
            //应用权限说明-
            UiThreadRunner.post(new UiTask() {
                @Override
                public void run() {
                    openPermissionsPage();
                }
            });
        } else if (TextUtils.equals("pageSDKIntroduce", action)) {
            //SDK介绍
            UiThreadRunner.post(new UiTask() {
                @Override
                public void run() {
                    openSdkPage();
                }
            });
        }
    }

    @Override
    public void onWebUrlChanged(String url) {
        // The handler returns early when the store is not set up yet or the URL is empty.
        if (sportsStore == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("-")) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 555 and 666 both make the page refresh its data; any other code only
        // reaches the superclass.
        if (requestCode == 555) {
            refreshSportsPage();
        } else if (requestCode == 666) {
            refreshSportsPage();
        }
    }
}
