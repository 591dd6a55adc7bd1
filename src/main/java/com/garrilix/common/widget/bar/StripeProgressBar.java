/*
 * Draws the normal horizontal bar first and then overlays slanted lines clipped to the filled
 * part. The stripe spacing and length follow the inner bar height, and the line width is 4 dp.
 */
package com.garrilix.common.widget.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar whose filled part is drawn with light diagonal stripes.
 */
public class StripeProgressBar extends ProgressBar {
    private final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StripeProgressBar(Context context) {
        this(context, null);
    }

    public StripeProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute makes the base class draw a bar rather than a
        // spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        stripePaint.setColor(0x55FFFFFF);
        stripePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Guards against dividing by a zero max and against a zero step, which with height 0 would
        // keep the loop below from ever ending.
        if (max <= 0 || height <= 0) return;
        // Filled width within the padding; for example, 200 px inner width at progress 30 of 100
        // gives 60 px.
        float filled = (getWidth() - getPaddingLeft() - getPaddingRight()) * (float) getProgress() / max;
        canvas.save();
        // Clipping cuts every stripe off at the edge of the filled part, so none crosses into the
        // empty track.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + filled, getPaddingTop() + height);
        // one stripe every two bar heights, leaning right
        for (float x = getPaddingLeft() - height; x < getPaddingLeft() + filled; x += height * 2f) {
            // Each line rises from bottom-left to top-right across one height. Starting one height
            // left of the bar fills the left edge; for example, with height 10 the lines start at
            // -10, 10, 30, and so on.
            canvas.drawLine(x, getPaddingTop() + height, x + height, getPaddingTop(), stripePaint);
        }
        // Restoring the canvas undoes the clip for anything drawn after this view.
        canvas.restore();
    }
}
