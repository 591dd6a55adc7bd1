package unnamed;

import android.view.animation.Interpolator;

/**
 * One keyframe: the value goes from startValue to endValue between startFrame and endFrame, eased by
 * the interpolator (linear when null). A null endFrame makes it a hold at its start frame.
 */
public class AnimationKeyframe<T> {
    public final T startValue;
    public final T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public final Float endFrame;

    public AnimationKeyframe(T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public int getStartValueInt() {
        return (Integer) startValue;
    }

    public int getEndValueInt() {
        return (Integer) endValue;
    }
}
