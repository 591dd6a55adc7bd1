/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served here): a view shown in a full-screen dialog of
 * its own. It is a LifecycleOwner (created on the first show, resumed while shown, destroyed when dismissed), so
 * LiveData can be observed with the popup. A popup is shown once: dismissing it destroys it.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private boolean created;

    /** The full-screen dialog the popup is shown in; made by the first show(). */
    public Dialog dialog;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The popup's layout. */
    protected abstract int getImplLayoutId();

    /** Builds the content once, before onCreate(): the layout is inflated into the popup. */
    protected void initPopupContent() {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
    }

    /** The content was built (the views can be looked up); the dialog is not showing yet. */
    protected void onCreate() {
    }

    /** The dialog is showing. */
    protected void onShow() {
    }

    /** The dialog was closed (dismiss(), or the back key). */
    protected void onDismiss() {
    }

    /** The popup is done, after onDismiss(). */
    protected void onDestroy() {
    }

    /** The container of the popup's content. */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> onDialogDismissed());
        }
        if (!created) {
            created = true;
            initPopupContent();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
        }
        dialog.show();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private void onDialogDismissed() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
