/*
 * Tests the floating red packet that HomeActivity adds to the window: its default place, its timed
 * ring and reward dialog, its removal once the day's reward is done, its snap to an edge on
 * release, and its turn with the accelerometer. setUp serves reward answers from a temporary
 * folder, registers an accelerometer before the activity starts, then finds the packet among the
 * window's root views by its progressbar child. fetch posts HomeUpdateFloatViewEvent and waits for
 * the KEY_VIDEO_RED_JIANG_LI_FINISH flag to turn true, which the tests use as the sign that a
 * fetch has finished.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.HomeMeViewTest.await;
import static unnamed.HomeMeViewTest.write;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.event.ContinueEvent;
import com.garrilix.common.event.TaskEventKeys;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

/** The floating red packet over HomeActivity, with its data from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DpRewardViewTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    private HomeActivity activity;
    private ActivityController<HomeActivity> controller;
    private View packet;
    /**
     * Stays -1 until onContinue receives a ContinueEvent.
     */
    private int continued = -1;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    @Before
    public void setUp() throws Exception {
        server = HomeMeViewTest.serve(data.getRoot());
        write(data.getRoot(), "api/reward/dp", "{\"code\":0,\"data\":{\"gold\":\"88\",\"redNeedNewsNum\":2}}");
        write(data.getRoot(), "api/reward/dp/receive", "{\"code\":0,\"data\":{\"gold\":\"88\"}}");
        // Added before the activity is built, so the packet finds it when it registers for sensor
        // events.
        shadowOf(sensors()).addSensor(accelerometer);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // 100 ms of clock lets the packet's window be added before the scan.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            // If several attached root views have a progressbar, the last one found is used.
            if (view.findViewById(R.id.progressbar) != null && view.isAttachedToWindow()) packet = view;
        }
    }

    @After
    public void tearDown() {
        // controller is null when setUp failed before the activity was built.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private void fetch() throws InterruptedException {
        // Cleared first, so the wait can only succeed once this fetch has set the flag again.
        SpHelper.putBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", false);
        EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        await(() -> SpHelper.getBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", false));
    }

    /** Runs the ring's clock (full after 2 x 6 steps of 1 s), taps the packet and waits for the reward dialog. */
    private View openDialog(int seconds) throws InterruptedException {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        packet.performClick();
        await(() -> dialogView() != null);
        return dialogView();
    }

    private View dialogView() {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("RewardDialog");
        // null when the dialog is missing or not added, which is what the waits rely on.
        return dialog == null || !dialog.isAdded() ? null : dialog.getView();
    }

    @Subscribe
    public void onContinue(ContinueEvent event) {
        continued = event.getCode();
    }

    private int width() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    private WindowManager.LayoutParams place() {
        return (WindowManager.LayoutParams) packet.getLayoutParams();
    }

    /** Default place; maximum = red_need_news_num x 6; a full ring plays the animation and a tap claims the reward. */
    @Test
    public void fullRingStartsTask() throws Exception {
        // Default place: x is a thirtieth of the screen width, y is two thirds of its height.
        assertEquals(width() / 30, place().x);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels * 2 / 3, place().y);
        fetch();
        View animation = packet.findViewById(R.id.animation_view);
        // 11 s leave the ring one 1 s step short of full, so a tap does not start the animation
        // yet.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        packet.performClick();
        assertEquals(View.GONE, animation.getVisibility());
        // The twelfth second fills the ring and the animation shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, animation.getVisibility());
        // The reward text is built from the answer's gold "88".
        assertEquals("+88金币", ((TextView) openDialog(0).findViewById(R.id.dp_reward_text)).getText().toString());
    }

    /** The message "done" hides the packet and stores the day; a finished-today fetch says so and removes it. */
    @Test
    public void finishedTodayHidesAndRemoves() throws Exception {
        // Code 1 with msg "done" hides the packet and stores today's date under KEY_DP_REWARD.
        write(data.getRoot(), "api/reward/dp", "{\"code\":1,\"msg\":\"done\"}");
        EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        await(() -> packet.getVisibility() == View.GONE);
        assertEquals(DateUtil.today(), SpHelper.getString("KEY_DP_REWARD", ""));
        write(data.getRoot(), "api/reward/dp", "{\"code\":0,\"data\":{\"finish\":true}}");
        // Cleared so the latest toast can only come from this fetch.
        ShadowToast.reset();
        fetch();
        assertEquals("今天的奖励任务已完成！", ShadowToast.getTextOfLatestToast());
        assertFalse(packet.isAttachedToWindow());
    }

    /** Confirm resets and fetches again, watch-ad plays a reward ad and then does the same, close shows an interstitial. */
    @Test
    public void rewardDialogButtons() throws Exception {
        fetch();
        SpHelper.putBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", false);
        // 12 s fill the ring before the tap that opens the dialog.
        openDialog(12).findViewById(R.id.dp_reward_confirm).performClick();
        await(() -> dialogView() == null && SpHelper.getBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", false));
        assertEquals(View.VISIBLE, packet.findViewById(R.id.red_packet_img).getVisibility());

        // Registered only around the watch-ad click, so continued can only come from that click.
        EventBus.getDefault().register(this);
        SpHelper.putBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", false);
        openDialog(12).findViewById(R.id.dp_reward_watch_ad).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(TaskEventKeys.REWARD_TASK, continued);
        // the watched ad ends the round as confirm does: the next one is fetched
        await(() -> SpHelper.getBoolean("KEY_VIDEO_RED_JIANG_LI_FINISH", false));

        openDialog(12).findViewById(R.id.dp_reward_close).performClick();
        // The close path shows an AlertDialog whose message is checked as the text "1050".
        assertEquals("1050", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private void drag(int fromX, int toX) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at fromX, then MOVE and UP at toX, all at y 300 with times of 0.
            packet.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? fromX : toX, 300, 0));
        }
    }

    /** A release snaps the packet to the nearer edge; hidden while its moves are queued, it stays hidden. */
    @Test
    public void releaseSnapsToNearerEdge() throws Exception {
        // A release left of the middle snaps to x 0, a release right of it to the full width.
        drag(width() / 2 + 20, width() / 2 - 20);
        await(() -> place().x == 0);
        drag(width() / 2 - 20, width() / 2 + 20);
        await(() -> place().x == width());
        drag(width() / 2 + 20, width() / 2 - 20);
        // 200 ms pass without idling the main looper, so the snap's moves are still queued when
        // the sports tab hides the packet.
        Thread.sleep(200);
        activity.findViewById(R.id.tab_sports).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(packet.isAttachedToWindow());
    }

    private float turn(int degrees) {
        // Builds a gravity vector for the given turn: a = 90 − degrees, x = −cos(a) × 9.8, y =
        // sin(a) × 9.8; for 100° a is −10°, giving about x −9.65 and y −1.70.
        double a = Math.toRadians(90 - degrees);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{(float) -Math.cos(a) * 9.8f, (float) Math.sin(a) * 9.8f, 0}).build(), accelerometer);
        // 400 ms of clock let the packet finish turning before its rotation is read.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return packet.getRotation();
    }

    /** Orientation bands turn the packet: 90 -> -90, 180 -> 180, 270 -> 90, band edges and the rest -> 0. */
    @Test
    public void orientationBandsTurnPacket() {
        assertEquals(-90f, turn(100), 0.01f);
        // 45° falls outside every turned band, so the packet goes back to 0.
        assertEquals(0f, turn(45), 0.01f);
        assertEquals(180f, turn(200), 0.01f);
        assertEquals(90f, turn(300), 0.01f);
        assertEquals(0f, turn(340), 0.01f);
    }
}
