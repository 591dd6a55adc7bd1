/*
 * Shows a centered XPopup with a short message and then hands control to a callback. The static
 * show() builds and opens the popup. onCreate fills in the text. onShow starts a one-second timer
 * that dismisses the popup and then runs the callback, so the callback runs only after the popup
 * is on screen.
 */
package com.garrilix.common.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.garrilix.walk.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The short popup shown before a reward video: it shows its text for a moment, closes and then
 * runs its callback (which plays the video).
 */
public class ADTransitionDialog extends CenterPopupView {

    /**
     * Delay in milliseconds between the popup appearing and the callback running.
     */
    private static final long SHOW_MILLIS = 1000;

    private final String text;
    private final Function0<Unit> onFinish;

    public static void show(Activity activity, String text, Function0<Unit> onFinish) {
        new XPopup.Builder(activity).asCustom(new ADTransitionDialog(activity, text, onFinish)).show();
    }

    public ADTransitionDialog(Activity activity, String text, Function0<Unit> onFinish) {
        super(activity);
        this.text = text;
        this.onFinish = onFinish;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_ad_transition;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.transition_text)).setText(TextUtils.isEmpty(text) ? "视频加载中…" : text);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The timer starts in onShow rather than onCreate, so the full second counts from when the
        // popup is visible.
        postDelayed(() -> {
            // Dismissing first closes the popup before the callback starts the next screen.
            dismiss();
            onFinish.invoke();
        }, SHOW_MILLIS);
    }
}
