/*
 * Integer keyframe animation that yields the current value as an int, interpolated between a
 * keyframe's start and end values.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeValueAnimation<Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public int getIntValue() {
        return computeIntValue(getCurrentKeyframe(), getKeyframeProgress());
    }

    int computeIntValue(Keyframe<Integer> keyframe, float progress) {
        // A keyframe missing either end value throws IllegalStateException instead of returning a
        // value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // A registered value callback takes precedence; a null result from it falls back to
        // interpolation.
        if (this.valueCallback != null) {
            Integer value = this.valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue, keyframe.endValue, progress,
                    getLinearKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        // Start 10, end 20 and progress 0.5 give 15.
        return MiscUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), progress);
    }

    @Override
    Integer getValue(Keyframe<Integer> keyframe, float progress) {
        return computeIntValue(keyframe, progress);
    }
}
