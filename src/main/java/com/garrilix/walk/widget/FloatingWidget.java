package com.garrilix.walk.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * An image that floats: once started it bobs up and down by its offset (in dp) until it is reset,
 * hidden or its activity is destroyed.
 */
public class FloatingWidget extends AppCompatImageView {

    private ObjectAnimator animator;
    private int offsetDp = 8;

    public FloatingWidget(Context context) {
        super(context);
    }

    public FloatingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops floating when the activity is destroyed. */
    public void attach(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    stop();
                }
            });
        }
    }

    public void setOffset(int offsetDp) {
        this.offsetDp = offsetDp;
    }

    public void start() {
        stop();
        setVisibility(VISIBLE);
        float offset = offsetDp * getResources().getDisplayMetrics().density;
        animator = ObjectAnimator.ofFloat(this, "translationY", -offset, offset);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /** Stops floating and shows the widget at its place. */
    public void reset() {
        stop();
        setVisibility(VISIBLE);
    }

    public void hide() {
        stop();
        setVisibility(GONE);
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setTranslationY(0);
    }
}
