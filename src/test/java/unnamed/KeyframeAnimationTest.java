/*
 * Checks keyframe animations that turn an overall progress into a value. Progress picks the
 * current keyframe, the keyframe's interpolator bends its local progress, and the result is
 * blended between the keyframe's start and end values. A value callback may replace that result. A
 * keyframe with no end value must throw, and gradient keyframes blend their stop positions as well
 * as their colors.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class KeyframeAnimationTest {

    /**
     * Two keyframes: frames 0–10 go linearly from 0 to 100 (null interpolator), and frames 10–20
     * go from 100 to 200 eased by t*t.
     */
    private static IntegerKeyframeAnimation twoKeyframes() {
        return new IntegerKeyframeAnimation(Arrays.asList(
                new Keyframe<>(null, 0, 100, null, 0f, 10f),
                new Keyframe<>(null, 100, 200, t -> t * t, 10f, 20f)));
    }

    @Test
    public void valuesAreInterpolatedWithinTheCurrentKeyframe() {
        IntegerKeyframeAnimation animation = twoKeyframes();
        // At 0.25 the first keyframe is half done, so 0 + 0.5 × 100 = 50.
        animation.setProgress(0.25f);
        assertEquals(50, animation.getIntValue());
        // At 0.75 the second keyframe is half done: linear progress 0.5 becomes 0.5 × 0.5 = 0.25
        // after easing, so the value is 100 + 0.25 × 100 = 125.
        animation.setProgress(0.75f);
        assertEquals(0.5f, animation.getLinearKeyframeProgress(), 1e-6f);
        assertEquals(0.25f, animation.getKeyframeProgress(), 1e-6f);
        assertEquals(125, (int) animation.getValue());
        animation.setProgress(1f);
        assertEquals(200, animation.getIntValue());
    }

    @Test
    public void aValueCallbackWinsUnlessItAnswersNull() {
        IntegerKeyframeAnimation animation = twoKeyframes();
        // Returns null up to half the overall progress, so the interpolated value stands. Past it,
        // the callback returns the current keyframe's start plus end: 100 + 200 = 300 at 0.75.
        animation.setValueCallback(new LottieValueCallback<Integer>() {
            @Override
            public Integer getValue(LottieFrameInfo<Integer> frame) {
                return frame.getOverallProgress() > 0.5f ? frame.getStartValue() + frame.getEndValue() : null;
            }
        });
        animation.setProgress(0.25f);
        assertEquals(50, animation.getIntValue());
        animation.setProgress(0.75f);
        assertEquals(300, animation.getIntValue());
    }

    @Test
    public void missingValuesThrow() {
        // The only keyframe has a start value but a null end value; reading it must fail with
        // IllegalStateException rather than fall back to the start value.
        IntegerKeyframeAnimation animation = new IntegerKeyframeAnimation(
                Collections.singletonList(new Keyframe<>(null, 5, null, null, 0f, 1f)));
        assertThrows(IllegalStateException.class, animation::getIntValue);
    }

    @Test
    public void gradientPositionsAndColorsAreInterpolated() {
        int red = 0xFFFF0000;
        GradientColorKeyframeAnimation animation = new GradientColorKeyframeAnimation(Collections.singletonList(
                new Keyframe<>(null, new GradientColor(new float[]{0f, 0.4f}, new int[]{red, 0xFF000000}),
                        new GradientColor(new float[]{0f, 0.8f}, new int[]{red, 0xFF000000}), null, 0f, 10f)));
        // Halfway between stop positions 0.4 and 0.8 gives 0.6. Both ends share the same colors,
        // so the colors come back unchanged.
        animation.setProgress(0.5f);
        GradientColor value = animation.getValue();
        assertArrayEquals(new float[]{0f, 0.6f}, value.getPositions(), 1e-6f);
        assertArrayEquals(new int[]{red, 0xFF000000}, value.getColors());
    }
}
