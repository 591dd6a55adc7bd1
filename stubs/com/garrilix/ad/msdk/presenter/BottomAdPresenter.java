/*
 * Stand-in for the ad service's bottom (banner) ad presenter (com.garrilix.ad.msdk, not served here): the ad is a
 * plain placeholder, a grey bar reading "AD" and the module type, put into the container.
 */
package com.garrilix.ad.msdk.presenter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class BottomAdPresenter {

    private String moduleType;

    public static BottomAdPresenter obtain(FragmentActivity activity) {
        return new BottomAdPresenter();
    }

    /**
     * Where the ad is shown: in a dialog or not, the module and its id. The real service reports these with the
     * ad; the placeholder shows the module.
     */
    public void setParams(Boolean isDialog, String moduleType, String did) {
        this.moduleType = moduleType;
    }

    public void loadAd(FragmentActivity activity, FrameLayout container) {
        if (container == null) return;
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText(moduleType == null || moduleType.isEmpty() ? "AD" : "AD · " + moduleType);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        int height = (int) (50 * container.getResources().getDisplayMetrics().density);
        container.removeAllViews();
        container.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
