package com.garrilix.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch with a short track (the sign-in dialog's reminder switch).
 */
public class SmallTrackSwitch extends SwitchCompat {

    public SmallTrackSwitch(Context context) {
        this(context, null);
    }

    public SmallTrackSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSwitchMinWidth(Math.round(36 * getResources().getDisplayMetrics().density));
    }
}
