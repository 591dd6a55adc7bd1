/*
 * Drives HomeActivity's step home page under Robolectric against the shared BackendServer, writing
 * api/home/index and other endpoint files before the requests that read them. Each test starts the
 * activity through start, which waits for the first home request and for HomeActivity.loadingState
 * to return to 0. The tests then check list contents, pull-to-refresh, the empty view, live sensor
 * steps, countdowns, header buttons, the RTA withdraw and sign-in dialogs, and extra-video gold.
 * Events posted on the default EventBus while a test runs are recorded in events through onEvent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppState;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.BooleanEvent;
import com.garrilix.common.event.ExtraVideoClickEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;
import com.garrilix.walk.dialog.RewardGoldDialog;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;
import server.BackendServer;

/** The home step page as HomeActivity joins it, with its data from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeStepViewTest {
    /**
     * Header user fields: gold 50, a feedback URL, an icon URL on port 1 of the loopback address,
     * red-packet time 3, qdtctc_cp_num 2, the sign-in popup on, and today not yet signed.
     */
    private static final String USER = "\"gold\":\"50\",\"kf_url\":\"https://kf.example/\",\"pfhbIcon\":\"http://127.0.0.1:1/p.png\","
            + "\"yundongRedTime\":3,\"qdtctc_cp_num\":2,\"sign_pop_switch\":true,"
            + "\"sign_data\":{\"daily_gold\":[{\"is_today\":true,\"is_signed\":0}]}";
    /**
     * Header with one task A whose times is 3; countdownsStopAtTheirFloors expects it to stop at
     * 1.
     */
    private static final String HEADER = "{\"data\":{" + USER + "},\"taskBeanList\":[{\"title\":\"A\",\"times\":3}]}";
    /**
     * Four rows after the header: two new-user tasks at 1 and 2 of 3 finished, a task with
     * countdown 2 and a video with remain_time 2, so the list holds 5 items.
     */
    private static final String ROWS = "{\"type\":\"task\",\"title\":\"T\",\"url\":\"u/xinrentixian\",\"need_num\":3,\"finish_num\":1},"
            + "{\"type\":\"task\",\"title\":\"T2\",\"url\":\"u/xinrentixian\",\"need_num\":3,\"finish_num\":2},"
            + "{\"type\":\"task\",\"title\":\"C\",\"countdown\":2},{\"type\":\"video\",\"data\":{\"remain_time\":2}}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    /**
     * Holds every event onEvent receives; tests look for event types in it, and count only
     * GoldUpdateEvent.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Set before the server and the activity start, so Robolectric binds the app's real
        // services, which the step service in liveStepsReachHeader needs.
        System.setProperty("robolectric.bindRealServices", "true");
        server = HomeMeViewTest.serve(data.getRoot());
        // Registered before any activity exists, so events posted during start are recorded too.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this finished test instance off the default bus, which outlives it.
        EventBus.getDefault().unregister(this);
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * config is spliced inside braces as raw fields, header is raw JSON (so "null" gives data
     * without a header), and rows are joined into the items array.
     */
    private static String home(String config, String header, String rows) {
        return "{\"code\":0,\"data\":{\"config\":{" + config + "},\"header\":" + header + ",\"items\":[" + rows + "]}}";
    }

    private void start(String homeJson) throws Exception {
        // A null body writes no file, so the backend fails the first load and the empty view
        // shows.
        if (homeJson != null) HomeMeViewTest.write(data.getRoot(), "api/home/index", homeJson);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        HomeMeViewTest.await(() -> requests("api/home/index") > 0 && HomeActivity.loadingState == 0);
        // A further 50 ms of looper time runs work that applying the answer posted with a short
        // delay.
        idle(50);
    }

    private long requests(String path) {
        return server.received().stream().filter(r -> r.path.equals(path)).count();
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private View page(int id) {
        return activity.findViewById(R.id.home_page).findViewById(id);
    }

    private List<?> items() {
        return ((MultiTypeAdapter) ((RecyclerView) page(R.id.recycler_view)).getAdapter()).getItems();
    }

    private View headerView(int id) {
        // Child 0 is the header row's view, so the header must already be laid out.
        return ((RecyclerView) page(R.id.recycler_view)).getChildAt(0).findViewById(id);
    }

    private HomeMainUserInfo header() {
        return (HomeMainUserInfo) items().get(0);
    }

    private void pull() {
        View layout = page(R.id.pull_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A down at y 10, moves to 100 and 600 and an up at 600, all at x 50 with one timestamp: a
        // 590-pixel downward drag the refresh layout takes as a pull.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    private void click(View view) {
        // 600 ms of looper time pass before each click, so delayed work already posted runs first.
        idle(600);
        view.performClick();
    }

    /** Header first, then the rows; a pull reloads (type 1) and posts TabConfigEvent. */
    @Test
    public void listLoadsAndPullRefreshes() throws Exception {
        start(home("", HEADER, ROWS));
        // The header plus the four rows of ROWS.
        assertEquals(5, items().size());
        assertTrue(items().get(1) instanceof HomeTask.DataBean.ListBean);
        assertTrue(items().get(4) instanceof VideoTaskInfo);
        assertTrue(((android.widget.TextView) headerView(R.id.header_gold)).getText().toString().contains("50"));
        pull();
        HomeMeViewTest.await(() -> requests("api/home/index") == 2);
        // reduce((a, b) -> b) picks the last home request, the one the pull sent, whose type query
        // is 1.
        assertEquals("1", server.received().stream().filter(r -> r.path.equals("api/home/index")).reduce((a, b) -> b).get().query.get("type"));
        assertTrue(events.stream().anyMatch(e -> e instanceof TabConfigEvent));
    }

    /** A failed load and a list without a header show the empty view; a tap retries. */
    @Test
    public void emptyViewAndRetry() throws Exception {
        start(null);
        View empty = page(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // A body whose header is null: the request succeeds, but rows alone are not shown.
        HomeMeViewTest.write(data.getRoot(), "api/home/index", home("", "null", ROWS));
        click(empty);
        HomeMeViewTest.await(() -> requests("api/home/index") == 2 && HomeActivity.loadingState == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(items().isEmpty());
        // Now a header with no rows, which is enough to hide the empty view.
        HomeMeViewTest.write(data.getRoot(), "api/home/index", home("", HEADER, ""));
        click(empty);
        HomeMeViewTest.await(() -> !items().isEmpty());
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** The step sensor's count plus stepOffset reaches the header and KEY_XXL_STEP; the binding ends with the page. */
    @Test
    public void liveStepsReachHeader() throws Exception {
        SensorManager sensors = (SensorManager) AppState.context.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        // stepOffset is added to the sensor's count; the counter sensor must exist before start so
        // the page's step service can listen to it.
        AppState.stepOffset = 5;
        start(null); // the service's count comes before the list
        // The first load failed, so the list is filled by a retry after the service's count is in.
        HomeMeViewTest.write(data.getRoot(), "api/home/index", home("", HEADER, ""));
        click(page(R.id.empty_view));
        HomeMeViewTest.await(() -> !items().isEmpty());
        // No sensor event yet, so the sum is stepOffset alone: 5.
        assertEquals(5, header().getStepSum());
        // The first reading, 1000, serves as the baseline; 1120 adds 120, so 5 + 120 = 125 reaches
        // both the header and KEY_XXL_STEP.
        for (float reading : new float[]{1000, 1120}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{reading}).build());
        }
        HomeMeViewTest.await(() -> header().getStepSum() == 125);
        assertEquals(125, SpHelper.getInt("KEY_XXL_STEP", 0));
        controller.pause().stop().destroy();
        controller = null;
        // After destroy, the application has no bound service connection left.
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
    }

    /** Header times and the red-packet time stop at 1; task and video countdowns at 0. */
    @Test
    public void countdownsStopAtTheirFloors() throws Exception {
        start(home("", HEADER, ROWS));
        // Index 3 is row C with countdown 2; index 4 is the video with remain_time 2.
        HomeTask.DataBean.ListBean task = (HomeTask.DataBean.ListBean) items().get(3);
        VideoTaskInfo video = (VideoTaskInfo) items().get(4);
        // The red-packet time goes from 3 to 1 and the task from 2 to 0, so each needs two ticks.
        HomeMeViewTest.await(() -> header().getData().getYundongRedTime() == 1 && task.getCountdown() == 0);
        // Another 1.3 s of real time lets one more tick come, to show that none goes below its
        // floor.
        Thread.sleep(1300);
        idle(10);
        assertEquals(1, header().getTaskBeanList().get(0).getTimes());
        assertEquals(1, header().getData().getYundongRedTime());
        assertEquals(0, task.getCountdown());
        assertEquals(0, video.getData().getRemain_time());
    }

    /** Floating widget, feedback button (WebViewActivity with kf_url) and red-envelope bar; hidden without data. */
    @Test
    public void headerActions() throws Exception {
        start(home("", HEADER, ""));
        assertEquals(View.VISIBLE, page(R.id.floatingWidget).getVisibility());
        click(page(R.id.feedback_iv));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The feedback button passes the header's kf_url as the Url extra.
        assertEquals("https://kf.example/", web.getStringExtra("Url"));
        page(R.id.animationLay).performClick();
        assertEquals(CashRedEnvelopeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A header with only baiYuanFinish and no kf_url; after the pull, all three views are
        // hidden.
        HomeMeViewTest.write(data.getRoot(), "api/home/index", home("", "{\"data\":{\"baiYuanFinish\":true}}", ""));
        pull();
        HomeMeViewTest.await(() -> page(R.id.feedback_iv).getVisibility() == View.GONE);
        assertEquals(View.GONE, page(R.id.floatingWidget).getVisibility());
        assertEquals(View.GONE, page(R.id.animationLay).getVisibility());
    }

    /** A target user gets the RTA withdraw dialog, then the success dialog, then BooleanEvent(true). */
    @Test
    public void targetUserWithdraws() throws Exception {
        // rta_withdraw answers that the user is a target; rta/withdraw answers the withdraw
        // itself.
        HomeMeViewTest.write(data.getRoot(), "api/home/rta_withdraw", "{\"code\":0,\"data\":{\"is_rta_target\":true}}");
        HomeMeViewTest.write(data.getRoot(), "api/rta/withdraw", "{\"code\":0,\"msg\":\"已提现\"}");
        // zfb_rta_switch in config turns the RTA check on after the home load.
        start(home("\"zfb_rta_switch\":true", HEADER, ""));
        HomeMeViewTest.await(() -> ShadowDialog.getLatestDialog() instanceof HomeRtaWithdrawDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.withdrawBtn).performClick();
        HomeMeViewTest.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // BooleanEvent is held back while the success dialog shows and comes only once it is
        // dismissed.
        assertTrue(events.stream().noneMatch(e -> e instanceof BooleanEvent));
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);
        assertTrue(events.stream().anyMatch(e -> e instanceof BooleanEvent && ((BooleanEvent) e).isValue()));
    }

    /** A user who is not a target gets no dialog, only BooleanEvent(true). */
    @Test
    public void nonTargetUserGetsEventOnly() throws Exception {
        HomeMeViewTest.write(data.getRoot(), "api/home/rta_withdraw", "{\"code\":0,\"data\":{\"is_rta_target\":false}}");
        start(home("\"zfb_rta_switch\":true", HEADER, ""));
        HomeMeViewTest.await(() -> events.stream().anyMatch(e -> e instanceof BooleanEvent));
        // Exactly one RTA check, and no dialog follows it.
        assertEquals(1, requests("api/home/rta_withdraw"));
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    /** A sign-in's gold shows; the count restarts when qdtctc_cp_num changed; every 2nd sign-in shows the reward dialog. */
    @Test
    public void signInDialogOnNthTime() throws Exception {
        HomeMeViewTest.write(data.getRoot(), "api/sign/in", "{\"code\":0,\"data\":{\"gold\":\"30\"}}");
        // Stored count 5 and previous qdtctc_cp_num 7; HEADER carries 2, so the count starts over
        // and is 1 after the first sign-in, not 6.
        SpHelper.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 5);
        SpHelper.putInt("KEY_BEFORE_QQDTCTCCPNUM", 7);
        start(home("", HEADER, ""));
        assertEquals("+30 金币 签到成功", signIn());
        assertEquals(1, SpHelper.getInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0));
        idle(250);
        // Shortly after, a toast reports that today is signed.
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        pull();
        HomeMeViewTest.await(() -> requests("api/home/index") == 2 && HomeActivity.loadingState == 0);
        // The second sign-in, after a reload, shows the other dialog texts and sets the count back
        // to 0.
        assertEquals("签到领金币 看视频签到，金币翻倍", signIn());
        assertEquals(0, SpHelper.getInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", -1));
    }

    /** Signs in from the header's button and gives the texts of the gold dialog shown last. */
    private String signIn() throws Exception {
        click(headerView(R.id.header_sign));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After the header click, the latest dialog is the sign-in dialog; its button signs in and
        // the dialog closes.
        dialog.findViewById(R.id.signInButton).performClick();
        HomeMeViewTest.await(() -> !dialog.isShowing());
        // Once the sign-in dialog is gone, the latest dialog is the gold dialog.
        return goldDialog();
    }

    private static String goldDialog() {
        RewardGoldDialog gold = (RewardGoldDialog) ShadowDialog.getLatestDialog();
        // Title and subtitle are joined by one space, the form the asserted strings use.
        return gold.binding.titleText.getText() + " " + gold.binding.subtitleText.getText();
    }

    /** The new-user withdraw task plays video 1067; the toast counts what is left or says done; data reloads. */
    @Test
    public void newUserVideoTask() throws Exception {
        start(home("", HEADER, ROWS));
        RecyclerView list = (RecyclerView) page(R.id.recycler_view);
        // Child 1 is task T at 1 of 3 finished; after 1100 ms the toast names one video left.
        list.getChildAt(1).performClick();
        idle(1100);
        assertEquals("再看1个视频可提现", ShadowToast.getTextOfLatestToast());
        // The task click reloads the home data; waiting for it puts the second click on the fresh
        // list.
        HomeMeViewTest.await(() -> requests("api/home/index") == 2 && HomeActivity.loadingState == 0);
        // Child 2 is T2 at 2 of 3, so this video completes the task, and the
        // InnerSplashActivityNew start carries source 10.
        list.getChildAt(2).performClick();
        idle(1100);
        assertEquals("任务已完成，可以去提现啦~", ShadowToast.getTextOfLatestToast());
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerSplashActivityNew.class.getName(), splash.getComponent().getClassName());
        assertEquals(10, splash.getIntExtra(InnerSplashActivityNew.EXTRA_SOURCE, 0));
    }

    /**
     * Below the need count a coin video reloads the user info, whose gold reaches the header and whose rise
     * shows; a ready header task's video with unchanged gold shows none; at the need count the extra withdraw dialog opens.
     */
    @Test
    public void extraVideoClickAndGoldUpdate() throws Exception {
        // user_info answers gold 100.00 and one header task with times 1.
        HomeMeViewTest.write(data.getRoot(), "api/home/user_info", "{\"code\":0,\"data\":{\"data\":{\"gold\":\"100.00\"},\"taskBeanList\":[{\"times\":1}]}}");
        start(home("\"sytxcs\":1", HEADER, ""));
        EventBus.getDefault().post(new ExtraVideoClickEvent(1, 5));
        idle(1100);
        // The header shows 100 for 100.00, and the gold dialog shows the rise 100 − 50 = 50.
        HomeMeViewTest.await(() -> "100".equals(header().getData().getGold()));
        assertTrue(events.stream().anyMatch(e -> e instanceof GoldUpdateEvent));
        assertEquals("+50 金币 奖励已到账", goldDialog());
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);
        // The first view in header_tasks is the task reloaded with times 1; its video brings a
        // second GoldUpdateEvent.
        click(((android.view.ViewGroup) headerView(R.id.header_tasks)).getChildAt(0));
        HomeMeViewTest.await(() -> events.stream().filter(e -> e instanceof GoldUpdateEvent).count() == 2);
        // Gold stays at 100, so no new gold dialog shows; the last one was dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(600);
        // At 5 of 5, a WithdrawExtraDialogFragment is added to the activity's fragment manager
        // instead.
        EventBus.getDefault().post(new ExtraVideoClickEvent(5, 5));
        idle(100);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.garrilix.walk.dialog.WithdrawExtraDialogFragment));
    }
}
