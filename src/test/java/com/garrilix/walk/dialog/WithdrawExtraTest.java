/*
 * Drives the extra-withdrawal screen in two forms, a dialog fragment and a popup dialog, against a
 * local BackendServer that answers from JSON files written under a temporary folder before or
 * during each test. setUp starts the server on that folder, installs a parsed AppConfig in the
 * static AppConfigHolder and builds an activity to host the dialogs; tearDown stops the server.
 * Each test writes answers with answer, opens the UI through showFragment or showPopup, which both
 * wait for the view model's ewjl data, and then checks the rows through statuses and the calls the
 * server recorded through paths.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.WithdrawExtraProgressBean;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.home.adapter.WithdrawExtraItemAdapter;
import com.garrilix.walk.home.viewmodel.WithdrawExtraViewModel;
import com.google.gson.Gson;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import server.BackendServer;
import unnamed.AppConfig;
import unnamed.AppConfigHolder;
import unnamed.HomeMeViewTest;
import unnamed.SpHelper;

/** The extra withdrawal as a dialog fragment (with the withdraw flow) and as a popup, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawExtraTest {
    /**
     * A fresh folder for each test, so answer files written by one test are never seen by the
     * next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    private AppCompatActivity activity;
    /**
     * Set only by onRefreshHome, and only while the test is registered on EventBus; otherwise it
     * stays null.
     */
    private RefreshHomeEvent refresh;

    @Before
    public void setUp() throws Exception {
        server = HomeMeViewTest.serve(data.getRoot());
        // AppConfigHolder.config is static and read by the code under test, so it is replaced
        // before each test to start from known values.
        AppConfigHolder.config = new Gson().fromJson("{ksptxtc_qwcan_djs:3,ksptxtc_gban_djs:2}", AppConfig.class);
        // setup() takes the activity through its start lifecycle, so the fragment manager can show
        // dialogs at once.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withdrawFlowBindsWatchesAdsVerifiesThenShowsTheCash() throws Exception {
        // ewjl(2, 2, ...) gives needNum 2 and finishNum 2, so both rows come back with status 2
        // and the button shows its withdraw label; the extra fields feed the bind, verify and cash
        // steps checked below.
        answer("api/withdraw/ewjl", ewjl(2, 2, ",remainNum:1,money:10,bind_zfb:false,verifyPhone:true,verifyCaptcha:true,verifyMode:'滑块验证'"));
        // request and confirm first answer code 1; answerOnceAsked later switches each to code 0,
        // which is why both paths appear twice in the expected call list.
        answer("api/withdraw/request", "{code:1}");
        answer("api/withdraw/confirm", "{code:1}");
        answer("api/withdraw/submit", "{code:0,data:'再提现0.5元'}");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WithdrawExtraDialogFragment fragment = showFragment();
        assertEquals(List.of(2, 2), statuses(fragment.requireView().findViewById(R.id.recycler)));
        assertEquals("去提现", text(fragment.mDatabind.progressBtn));
        fragment.mDatabind.submitBtn.performClick();
        // the Alipay account is not bound: bind it, then the request asks for an ad (state 1), the confirm too (state 0)
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        // Waits until the first request has been recorded before the code 0 answer replaces the
        // file, so the first call still sees code 1.
        answerOnceAsked("api/withdraw/request", "{code:0}");
        answerOnceAsked("api/withdraw/confirm", "{code:0}");
        // The verify dialog is detected by its verify_btn being the latest dialog, not by a fixed
        // delay.
        HomeMeViewTest.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.verify_btn) != null);
        Dialog verify = ShadowDialog.getLatestDialog();
        assertTrue(text(verify.findViewById(R.id.tv_msg)).contains("滑块验证"));
        verify.findViewById(R.id.verify_btn).performClick();
        HomeMeViewTest.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.moneyTv) != null);

        Dialog cash = ShadowDialog.getLatestDialog();
        // money:10 is shown as "+10.0", a plus sign before the float value.
        assertEquals("+10.0", text(cash.findViewById(R.id.moneyTv)));
        assertEquals("再提现0.5元", text(cash.findViewById(R.id.targetTv)));
        assertEquals(0, AppConfigHolder.config.getSytxcs());
        // Six calls in arrival order: one ewjl, two request, two confirm, then submit.
        assertEquals(List.of("api/withdraw/ewjl", "api/withdraw/request", "api/withdraw/request", "api/withdraw/confirm",
                "api/withdraw/confirm", "api/withdraw/submit"), paths());
        // Index 5 is the submit call; its form carries withdrawType "2".
        assertEquals("2", server.received().get(5).form.get("withdrawType"));
    }

    @Test
    public void fragmentListsRowsCountsDownToTheAdAndRefreshesHomeOnClose() throws Exception {
        // ewjl(20, 6, "") gives 20 rows with the first status-1 row at index 6, after six finished
        // ones.
        answer("api/withdraw/ewjl", ewjl(20, 6, ""));
        EventBus.getDefault().register(this);
        WithdrawExtraDialogFragment fragment = showFragment();
        RecyclerView recycler = fragment.requireView().findViewById(R.id.recycler);
        assertEquals(6, statuses(recycler).indexOf(1));
        // With the current row at 6, the list is scrolled so row 5 is the first visible.
        assertEquals(5, ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("已完成", text(recycler.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.statusText)));
        // The countdown text starts at 3 s; the close layout is still invisible and one ad view is
        // already placed.
        assertEquals("去完成（3s）", text(fragment.mDatabind.progressBtn));
        assertEquals(View.INVISIBLE, fragment.mDatabind.closeLayout.getVisibility());
        assertEquals(1, fragment.mDatabind.adContainer.getChildCount());

        // After 2 s of clock the close layout appears.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertEquals(View.VISIBLE, fragment.mDatabind.closeLayout.getVisibility());
        // One more second ends the countdown.
        ShadowLooper.idleMainLooper(1, SECONDS);
        HomeMeViewTest.await(() -> paths().size() == 2); // at -1 the ad opened; watched, the progress is loaded again
        assertEquals(2, paths().size());
        fragment.mDatabind.submitBtn.performClick(); // unfinished: the ad (after its transition popup) instead of a withdrawal
        ShadowLooper.idleMainLooper(1, SECONDS);
        HomeMeViewTest.await(() -> paths().size() == 3);
        assertEquals(3, paths().size());

        // Closing removes the fragment and posts a RefreshHomeEvent for the home main position;
        // idling lets both happen before the checks.
        fragment.mDatabind.closeLayout.performClick();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(this);
        assertFalse(fragment.isAdded());
        assertEquals(RefreshHomeEvent.POSITION_HOME_MAIN, refresh.getPosition());
    }

    @Test
    public void popupListsRowsScrollsToTheCurrentOneAndReportsItsButtons() throws Exception {
        // With finishNum 7 the current row is at index 7, yet the first visible row is still 5.
        answer("api/withdraw/ewjl", ewjl(20, 7, ""));
        // KEY_HIDE_AD set to true makes the popup hide its ad container, as the GONE check shows.
        SpHelper.putBoolean("KEY_HIDE_AD", true);
        List<String> picks = new ArrayList<>();
        WithdrawExtraDialog popup = showPopup(picks);
        assertEquals(7, statuses(popup.findViewById(R.id.recycler)).indexOf(1));
        assertEquals(5, popup.getLayoutManager().findFirstVisibleItemPosition());
        assertEquals(View.GONE, popup.findViewById(R.id.adContainer).getVisibility());
        assertEquals(R.mipmap.icon_withdraw_extra_dialog_btn_second_ad, unlockImage(popup));
        popup.findViewById(R.id.adUnlockButton).performClick();
        popup.findViewById(R.id.closeButton).performClick();
        // The unlock button reports action 1 with finished 7 and needed 20; the close button
        // reports 0 for all three, and the popup's dialog is dismissed.
        assertEquals(List.of("1,7,20", "0,0,0"), picks);
        assertFalse(popup.dialog.isShowing());
    }

    @Subscribe
    public void onRefreshHome(RefreshHomeEvent event) {
        refresh = event;
    }

    private WithdrawExtraDialogFragment showFragment() throws InterruptedException {
        WithdrawExtraDialogFragment fragment = WithdrawExtraDialogFragment.newInstance();
        fragment.showDialog(activity.getSupportFragmentManager());
        // Waits for both the resumed state and the arrived ewjl value, then idles the main looper
        // so the posted UI updates are drawn before any check.
        HomeMeViewTest.await(() -> fragment.isResumed() && fragment.getMViewModel().getEwjlLiveData().getValue() != null);
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private WithdrawExtraDialog showPopup(List<String> picks) throws InterruptedException {
        WithdrawExtraViewModel viewModel = new WithdrawExtraViewModel();
        // The callback is a Kotlin function type, so it must return Unit.INSTANCE; each call is
        // stored as "action,finished,needed".
        WithdrawExtraDialog popup = new WithdrawExtraDialog(activity, viewModel, (action, finished, needed) -> {
            picks.add(action + "," + finished + "," + needed);
            return Unit.INSTANCE;
        });
        popup.show();
        // 100 ms of clock lets the popup finish showing before waiting on its data.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        HomeMeViewTest.await(() -> viewModel.getEwjlLiveData().getValue() != null);
        ShadowLooper.idleMainLooper();
        return popup;
    }

    private static List<Integer> statuses(View recycler) {
        List<Integer> statuses = new ArrayList<>();
        // Reads the adapter's data instead of its views, so rows outside the visible part are
        // counted too.
        for (WithdrawExtraProgressBean row : ((WithdrawExtraItemAdapter) ((RecyclerView) recycler).getAdapter()).getData()) {
            statuses.add(row.getStatus());
        }
        return statuses;
    }

    private static int unlockImage(WithdrawExtraDialog popup) {
        // Robolectric's drawable shadow remembers the resource id it was loaded from, which
        // identifies the image set on the button.
        return shadowOf(((ImageView) popup.findViewById(R.id.adUnlockButton)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Example: ewjl(20, 6, "") gives "{code:0,data:{needNum:20,finishNum:6}}"; more must start
     * with a comma when not empty.
     */
    private static String ewjl(int need, int finish, String more) {
        return "{code:0,data:{needNum:" + need + ",finishNum:" + finish + more + "}}";
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        // server.received() lists calls in arrival order, which the path-list assertions depend
        // on.
        for (BackendServer.Received received : server.received()) paths.add(received.path);
        return paths;
    }

    private void answer(String path, String json) throws Exception {
        HomeMeViewTest.write(data.getRoot(), path, json);
    }

    /** Once path was asked for (and answered from its file), the next asks get json; tasks run one by one so the answer waits. */
    private void answerOnceAsked(String path, String json) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 s; if the path never appears the answer is written
        // anyway once the loop ends.
        for (int i = 0; i < 250 && !paths().contains(path); i++) {
            Thread.sleep(20);
            // Checked again after the sleep, so no further main-looper task runs once the call has
            // landed and the next step cannot reach the server before the new answer.
            if (!paths().contains(path)) shadowOf(Looper.getMainLooper()).runOneTask();
        }
        answer(path, json);
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
