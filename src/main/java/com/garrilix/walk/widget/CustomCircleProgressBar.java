package com.garrilix.walk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.RewardProgressListener;

/**
 * Ring around the floating red packet. While shown it fills one step a second; the arc drawn is
 * progress / maxProgress of the circle. Reaching the maximum tells the listener once and stops
 * filling until the progress is set back below the maximum.
 */
public class CustomCircleProgressBar extends View {
    private static final long STEP_MILLIS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int maxProgress = 6;
    private RewardProgressListener listener;
    private boolean notified;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            setProgress(progress + 1);
        }
    };

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setRewardListener(RewardProgressListener listener) {
        this.listener = listener;
    }

    /** A new maximum is reached afresh: a progress already at it tells the listener again. */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        notified = false;
        setProgress(progress);
    }

    public void setProgress(int value) {
        progress = Math.min(value, maxProgress);
        invalidate();
        removeCallbacks(step);
        if (progress < maxProgress) {
            notified = false;
            if (isAttachedToWindow()) {
                postDelayed(step, STEP_MILLIS);
            }
        } else if (!notified) {
            notified = true;
            if (listener != null) listener.onTaskDone();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setProgress(progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(Color.parseColor("#FFE0B2"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#F4511E"));
        canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, paint);
    }
}
