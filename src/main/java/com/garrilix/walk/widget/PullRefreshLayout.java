/*
 * Puts a spinner and one scrolling child in a frame and turns a downward drag at the child's top
 * into a refresh. onInterceptTouchEvent records the press and takes over the gesture once the
 * finger moves down past the touch slop while the child cannot scroll up. onTouchEvent then shifts
 * the child by half the drag. A release past 64 dp of shift sets refreshing and calls the
 * listener. While refreshing, touches stay with the child until setRefreshing(false) hides the
 * spinner.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds one scrolling child. Pulling down while the child is at its top drags it down; letting go
 * after pulling far enough shows the spinner and calls the listener's onRefresh, until
 * setRefreshing(false).
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    /**
     * Compared with the child's translation, which is half the finger travel, so the finger must
     * move about 128 dp.
     */
    private final float triggerDistance;
    private final ProgressBar spinner;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    /**
     * Y of the press, shared by both touch methods to measure the drag.
     */
    private float downY;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        // drawn over the list by its height, so the list stays the last child
        spinner.setTranslationZ(8 * getResources().getDisplayMetrics().density);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** The scrolling child: the last one added (the spinner is added first). */
    private View target() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No gesture is taken during a refresh, so the list scrolls normally.
        if (refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(-1) false means the child is at its top. Upward moves, or
                // moves while the list is scrolled, stay with the child.
                if (ev.getY() - downY > touchSlop && !target().canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the press so later moves reach this view when no child consumed the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Halving adds resistance: a 200 px drag moves the child 100 px, and dragging
                    // back above the press clamps at 0.
                    target().setTranslationY(Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel always snaps back without refreshing; only an up past the trigger
                // starts one.
                boolean pulled = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && target().getTranslationY() >= triggerDistance;
                dragging = false;
                target().setTranslationY(0);
                if (pulled) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
