/*
 * Sine ease-out curve that rises quickly and then flattens; at half the duration it returns start
 * plus about 0.707 times change, and at the full duration start plus change.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class SineEaseOut extends BaseEasingMethod {

    public SineEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float time, float start, float change, float duration) {
        return start + change
                * (float) Math.sin(time / duration * (Math.PI / 2));
    }
}
