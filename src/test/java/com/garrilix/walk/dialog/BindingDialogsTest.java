/*
 * Robolectric tests for dialogs built with data binding. Their network calls are answered by a
 * local server that HomeMeViewTest.serve starts over a temporary folder. answer writes a JSON body
 * for an API path into that folder before a dialog makes its request. Results arrive
 * asynchronously, so waits go through HomeMeViewTest.await. The last test checks a generated
 * binding's fields and that DataBindingUtil.bind on its root returns the same binding.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.databinding.DialogRandomGoldResultBinding;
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


import kotlin.Unit;
import server.BackendServer;
import unnamed.HomeMeViewTest;

/** The data-binding dialogs (bindings made by DataBindingUtil's mapper), asking the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BindingDialogsTest {
    /**
     * A fresh folder for each test holds the response bodies the server reads.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    private AppCompatActivity activity;
    private SignInEvent signInEvent;

    @Before
    public void setUp() throws Exception {
        server = HomeMeViewTest.serve(data.getRoot());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopped after each test so that no server outlives its test.
        server.stop();
    }

    @Test
    public void rtaWithdraw() throws Exception {
        answer("api/rta/withdraw", "{\"code\":0,\"msg\":\"0.30元已到账\"}");
        StringBuilder calls = new StringBuilder();
        // Three runs, one for each close control. Only withdrawBtn makes the request, and its msg
        // reaches the text callback, so the calls read "close close 0.30元已到账".
        for (int close : new int[]{R.id.closeIcon, R.id.cl_btn, R.id.withdrawBtn}) {
            HomeRtaWithdrawDialog.show(activity, text -> {
                calls.append(text);
                return Unit.INSTANCE;
            }, () -> {
                calls.append("close ");
                return Unit.INSTANCE;
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog.findViewById(close);
            (close == R.id.cl_btn ? ((ViewGroup) view).getChildAt(2) : view).performClick(); // cl_btn: the close text
            // Each dialog must have closed, after the asynchronous request where there is one,
            // before the next one opens.
            HomeMeViewTest.await(() -> !dialog.isShowing());
        }
        assertEquals("close close 0.30元已到账", calls.toString());
    }

    @Test
    public void newerSignIn() throws Exception {
        answer("api/sign/in", "{\"code\":0,\"msg\":\"ok\"}");
        // A seven-day week in which the first two days are signed and the third is today, so the
        // title counts 2 signed days.
        SignInDataHomeBean week = new Gson().fromJson("{daily_gold:[{is_signed:1},{is_signed:1},{is_today:true},{},{},{},{}]}",
                SignInDataHomeBean.class);
        // Mode 0 hides the video-only view and gives the sign-in button icon a width of 0.
        NewerSignInDialog plain = NewerSignInDialog.show(activity, week, 0);
        assertEquals(View.GONE, plain.findViewById(R.id.videoOnlyView).getVisibility());
        assertEquals(0, buttonIcon(plain));
        CompoundButton alert = plain.findViewById(R.id.sts_switch_alert);
        alert.setChecked(true); // no calendar permission yet: asked for; a cancelled request switches it off
        // Empty permission and result arrays, as from a cancelled request, must switch the alert
        // off.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertFalse(alert.isChecked());
        plain.findViewById(R.id.closeIcon).performClick();
        assertFalse(plain.isShowing());

        // Mode 1 shows the video-only view and a button icon with a positive width.
        NewerSignInDialog video = NewerSignInDialog.show(activity, week, 1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoOnlyView).getVisibility());
        assertTrue(buttonIcon(video) > 0);
        assertEquals(7, ((RecyclerView) video.findViewById(R.id.rv_sign_in)).getAdapter().getItemCount());
        assertEquals("已签到2天", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        // The test registers itself on EventBus to catch the SignInEvent, then unregisters once
        // the event has arrived so that later tests are unaffected.
        EventBus.getDefault().register(this);
        video.findViewById(R.id.signInButton).performClick();
        HomeMeViewTest.await(() -> signInEvent != null);
        EventBus.getDefault().unregister(this);
        assertTrue(signInEvent.isSuccess());
        assertFalse(video.isShowing());
        // The sign-in request from mode 1 carries the form field type "1".
        assertEquals("1", server.received().get(0).form.get("type"));
    }

    @Test
    public void randomGoldResultBinding() {
        // Inflated with no parent, so the binding's root is the layout root itself.
        DialogRandomGoldResultBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_random_gold_result, null, false);
        for (Object view : new Object[]{binding.goldImage, binding.titleText, binding.bottomLayout, binding.subtitleText,
                binding.closeImage, binding.progressBar, binding.divider, binding.adContainer, binding.contentText, binding.actionText}) {
            assertTrue(view instanceof View);
        }
        assertSame(binding.getRoot(), binding.rootLayout);
        // The included fingerGuide layout sits directly inside rootLayout.
        assertSame(binding.rootLayout, binding.fingerGuide.getRoot().getParent());
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
    }

    @Subscribe
    public void onSignIn(SignInEvent event) {
        signInEvent = event;
    }

    /**
     * Returns the intrinsic width of the start drawable on the sign-in button's first child.
     */
    private static int buttonIcon(Dialog dialog) {
        TextView text = (TextView) ((ViewGroup) dialog.findViewById(R.id.signInButton)).getChildAt(0);
        return text.getCompoundDrawablesRelative()[0].getIntrinsicWidth();
    }

    private void answer(String path, String json) throws Exception {
        HomeMeViewTest.write(data.getRoot(), path, json);
    }
}
