package com.garrilix.walk.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.ad.msdk.presenter.BottomAdPresenter;
import com.garrilix.common.app.AppState;
import com.garrilix.common.bean.BottomADParam;
import com.lxj.xpopup.core.CenterPopupView;

/** The app's center popups: a CenterPopupView that can show a bottom ad in one of its containers. */
public abstract class BaseCenterPopup extends CenterPopupView {

    /** The page the bottom ad is shown for; null: the popup's context. */
    private final FragmentActivity adActivity;

    public BaseCenterPopup(Context context, FragmentActivity adActivity) {
        super(context);
        this.adActivity = adActivity;
    }

    /** Shows a bottom ad in container; when ads are hidden the container is taken out of the layout. */
    protected void showBottomAd(FrameLayout container, BottomADParam params) {
        if (AppState.instance.isHideAd()) {
            if (container != null) container.setVisibility(GONE);
            return;
        }
        FragmentActivity activity = adActivity != null ? adActivity
                : getContext() instanceof FragmentActivity ? (FragmentActivity) getContext() : null;
        BottomAdPresenter presenter = BottomAdPresenter.obtain(activity);
        presenter.setParams(params.isDialog(), params.getModule_type(), params.getDid());
        presenter.loadAd(activity, container);
    }
}
