/*
 * Robolectric tests for HToolSportsFragment as hosted in HomeActivity. The sports page is a
 * JLWebView carrying the "android" JsBridge. The fragment keeps per-day records in SpHelper under
 * KEY_SPORTS_BEANS, with today as the last entry. Setup adds a step-counter sensor and registers
 * TodayStepService's binder for bind requests. Sensor events sent in a test therefore flow through
 * the service into the fragment, which saves the steps and pushes them to the page. start()
 * rebuilds the whole activity, so a test can change stored data and start again to see how a fresh
 * page reads it.
 */
package com.common.web.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.view.ViewGroup;

import com.common.setting.ui.destroy.LogOutFragment;
import com.common.web.R;
import com.garrilix.common.app.AppState;
import com.garrilix.common.bean.ActivityBackEvent;
import com.garrilix.common.event.ReloadEvent;
import com.garrilix.common.webview.JLWebView;
import com.garrilix.common.webview.JsBridge;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.home.activity.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.today.step.lib.TodayStepService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

import unnamed.DateUtil;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class HToolSportsFragmentTest {

    private HomeActivity activity;
    private ActivityController<HomeActivity> controller;
    private HToolSportsFragment fragment;
    private SensorManager sensors;
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /**
     * Destroys any earlier activity first, so calling start twice in one test leaves only one live
     * controller. The web view is the first child of the fragment's root view.
     */
    private JLWebView start() {
        tearDown();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        fragment = (HToolSportsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.sports_page);
        return (JLWebView) ((ViewGroup) fragment.requireView()).getChildAt(0);
    }

    private static JsBridge bridge(JLWebView web) {
        return (JsBridge) shadowOf(web).getJavascriptInterface("android");
    }

    /**
     * Parses the stored day list and returns its last element. This relies on start having written
     * at least today's entry.
     */
    private static JsonObject todayBean() {
        JsonArray beans = JsonParser.parseString(SpHelper.getString("KEY_SPORTS_BEANS", "[]")).getAsJsonArray();
        return beans.get(beans.size() - 1).getAsJsonObject();
    }

    private static int today(String field) {
        return todayBean().get(field).getAsInt();
    }

    /** The pages bind the step service (a stand-in counting the shadow step sensor). */
    @Before
    public void stepService() {
        Application app = RuntimeEnvironment.getApplication();
        sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(counter);
        // The real service's binder is registered for bind requests to TodayStepService, so the
        // fragment's bindService connects to that service object.
        IBinder binder = Robolectric.setupService(TodayStepService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), binder);
    }

    @After
    public void tearDown() {
        // start also calls this, so it has to handle a null controller before the first build.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Sends one step-counter event carrying the given cumulative reading to the listeners on the
     * shadow SensorManager.
     */
    private void step(float reading) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{reading}).build());
    }

    /** The local page with the "android" bridge; a first day gets the 6000-step target. */
    @Test
    public void loadsLocalPageWithBridge() {
        JLWebView web = start();
        assertEquals("file:///android_asset/h5/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(bridge(web) != null);
        assertEquals(6000, today("targetStep"));
        // The new entry is stamped with DateUtil.today().
        assertEquals(DateUtil.today(), todayBean().get("date").getAsString());
    }

    /** A new day resets the sign-in and keeps the target; the same day keeps the sign-in. */
    @Test
    public void newDayResetsSignIn() {
        // A single old day with target 8000 and both sign-in fields set. Starting on a new day
        // must carry the target forward and zero both sign-in fields.
        SpHelper.putString("KEY_SPORTS_BEANS", "[{\"date\":\"2000-01-01\",\"targetStep\":8000,\"isSignDay\":1,\"todaySignInCount\":3}]");
        start();
        assertEquals(8000, today("targetStep"));
        assertEquals(0, today("isSignDay"));
        assertEquals(0, today("todaySignInCount"));

        // Sets isSignDay back to 1 in today's saved entry and restarts, to show that a same-day
        // start keeps the sign-in instead of resetting it.
        SpHelper.putString("KEY_SPORTS_BEANS", SpHelper.getString("KEY_SPORTS_BEANS", "").replace("\"isSignDay\":0", "\"isSignDay\":1"));
        start();
        assertEquals(1, today("isSignDay"));
    }

    /** The step service's count plus AppState.baseStep is saved and pushed to the page, then polled; the binding ends with the page. */
    @Test
    public void stepsReachThePage() throws Exception {
        // Worked example: with baseStep 500 and readings of 1000 then 1200, the service counts 200
        // steps (1200 − 1000). The fragment adds 500, so the page gets updateStepNum('700'), 700
        // is saved as the day's step count, and the raw 200 goes into KEY_DAY_INFO_STEP_LIST.
        AppState.baseStep = 500;
        JLWebView web = start();
        step(1000);
        step(1200);
        // Advances the main looper clock by three seconds, so that delayed polling posts get to
        // run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("javascript:updateStepNum('700')", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(700, SpHelper.getInt("KEY_DAY_STEP", 0));
        assertEquals(700, today("dayStep"));
        assertTrue(SpHelper.getString("KEY_DAY_INFO_STEP_LIST", "").contains("\"step\":200"));

        // After the activity is paused and resumed, a reading of 1300 must still reach the page:
        // 300 service steps plus 500 base give 800.
        controller.pause().resume(); // away and back: the polling goes on
        step(1300);
        // The update does not arrive at once, so the test waits up to fifty rounds of 100 ms,
        // idling the main looper each time, until today's dayStep is 800.
        for (int i = 0; i < 50 && today("dayStep") != 800; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("javascript:updateStepNum('800')", shadowOf(web).getLastEvaluatedJavascript());
        // baseStep is static, so it is reset to 0 so that later tests start with no base.
        AppState.baseStep = 0;
        controller.pause().stop().destroy();
        // Set to null so that the @After tearDown does not destroy the activity a second time.
        controller = null;
        // Destroying the activity must leave no bound service connection.
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
    }

    /** Each page command opens WebViewActivity with its address and title. */
    @Test
    public void pageCommandsOpenTheirPages() {
        JsBridge bridge = bridge(start());
        // Each triple is a command, the expected Url extra and the expected Title extra, which is
        // why the loop steps by three.
        String[] pages = {"pagekefu", "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_CHAT_SIGN", "意见反馈",
                "pageProtocol", "https://agreements.example/xieyi/sdyonghu/index.html?id=555", "用户协议",
                "pagePermissions", "https://h5.example/quanxian/index.html", "应用权限说明",
                "pageSDKIntroduce", "https://agreements.example/xieyi/sdk/index.html?id=555", "第三方SDK",
                "pagePrivacy", "https://agreements.example/xieyi/yinsi/index.html?id=555", "隐私政策"};
        Intent intent = null;
        for (int i = 0; i < pages.length; i += 3) {
            bridge.handleJsCommand(pages[i]);
            // The looper is idled so that any posted handling has run before the started intent is
            // read.
            ShadowLooper.idleMainLooper();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i + 1], intent.getStringExtra("Url"));
            assertEquals(pages[i + 2], intent.getStringExtra("Title"));
        }
        // "target" must not start any activity.
        bridge.handleJsCommand("target");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The last intent, for the privacy page, is replayed into WebViewActivity to show that the
        // activity takes its title from the Title extra.
        assertEquals("隐私政策", Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().getTitle().toString());
    }

    /** Page actions, reload requests and the back event. */
    @Test
    public void pageActions() {
        JLWebView web = start();
        bridge(web).onJsAction("jumpToDestroyAccount");
        // The started intent is replayed into BaseReplaceFragmentActivity to check that it hosts
        // LogOutFragment in the content view.
        BaseReplaceFragmentActivity account = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(account.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LogOutFragment);
        bridge(web).onJsAction("recallAuth");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A ReloadEvent posted on EventBus makes the page run refreshSportsPage.
        EventBus.getDefault().post(new ReloadEvent());
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:refreshSportsPage()", shadowOf(web).getLastEvaluatedJavascript());
        // Overwrites the last evaluated script with an empty one, so that the next
        // refreshSportsPage must come from onActivityResult.
        web.evaluateJavascript("", null);
        fragment.onActivityResult(666, 0, null);
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:refreshSportsPage()", shadowOf(web).getLastEvaluatedJavascript());

        shadowOf(web).setCanGoBack(true);
        // The bridge's close goes back once while the web view has history, and the activity stays
        // open.
        bridge(web).close();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // With no web history, an ActivityBackEvent finishes the host activity.
        EventBus.getDefault().post(new ActivityBackEvent());
        assertTrue(activity.isFinishing());
    }
}
