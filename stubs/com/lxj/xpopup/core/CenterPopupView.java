/*
 * Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served here): the popup's layout in a container
 * centred on the screen. The container is getPopupWidth() x getPopupHeight() (wrapping the content where these
 * are 0) and never wider than getMaxWidth().
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class CenterPopupView extends BasePopupView {

    /** The inflated getImplLayoutId() layout (set by initPopupContent()). */
    protected View contentView;

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    /** The widest the popup may be, in px: 80% of the screen width. */
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    /** The popup's width in px; 0: as wide as its content. */
    protected int getPopupWidth() {
        return 0;
    }

    /** The popup's height in px; 0: as high as its content. */
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        FrameLayout container = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = getMaxWidth();
                if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        container.addView(contentView);
        LayoutParams params = new LayoutParams(
                getPopupWidth() > 0 ? getPopupWidth() : LayoutParams.WRAP_CONTENT,
                getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        addView(container, params);
    }
}
