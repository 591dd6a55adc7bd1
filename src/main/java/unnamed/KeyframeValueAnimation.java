package unnamed;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * Base of the keyframe animations. Progress runs from 0 to 1 over the frames the keyframes span; the
 * keyframe holding the current frame gives the value through the subclass's getValue(keyframe, progress).
 * Lottie's own KeyframeAnimation can't be extended outside its package.
 */
public abstract class KeyframeValueAnimation<T> {

    private final List<Keyframe<T>> keyframes;
    /** Lets a caller replace the interpolated value; a null answer keeps the interpolated one. */
    protected LottieValueCallback<T> valueCallback;
    private float progress = 0f;

    public KeyframeValueAnimation(List<Keyframe<T>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setValueCallback(LottieValueCallback<T> valueCallback) {
        this.valueCallback = valueCallback;
    }

    /** Clamped to 0..1. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    public float getProgress() {
        return progress;
    }

    private static float endOf(Keyframe<?> keyframe) {
        return keyframe.endFrame != null ? keyframe.endFrame : keyframe.startFrame;
    }

    private float currentFrame() {
        float first = keyframes.get(0).startFrame;
        float last = endOf(keyframes.get(keyframes.size() - 1));
        return first + progress * (last - first);
    }

    /** The keyframe whose span holds the current frame; the last one once the frame is past them all. */
    public Keyframe<T> getCurrentKeyframe() {
        float frame = currentFrame();
        for (Keyframe<T> keyframe : keyframes) {
            if (frame < endOf(keyframe)) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    /** How far (0..1) the current frame is through the current keyframe, without easing. */
    public float getLinearKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        float length = endOf(keyframe) - keyframe.startFrame;
        if (length <= 0f) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (currentFrame() - keyframe.startFrame) / length));
    }

    /** The linear keyframe progress eased by the keyframe's interpolator, if it has one. */
    public float getKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        float linear = getLinearKeyframeProgress();
        return keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
    }

    public T getValue() {
        return getValue(getCurrentKeyframe(), getKeyframeProgress());
    }

    abstract T getValue(Keyframe<T> keyframe, float progress);
}
