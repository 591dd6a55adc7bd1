/*
 * Interpolates Lottie gradient colors between keyframes and returns one reused GradientColor for
 * every frame.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class GradientColorKeyframeAnimation extends KeyframeValueAnimation<GradientColor> {

  // Cached object to prevent the animation from allocating a new GradientColor
  private final GradientColor result;

  public GradientColorKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);
    // The reused buffer is sized from the first keyframe's start value, or has zero length if that
    // value is null; an empty keyframe list makes get(0) throw.
    int colorPoints = 0;
    GradientColor initialColor = keyframes.get(0).startValue;
    if (initialColor != null) {
      colorPoints = initialColor.getSize();
    }

    result = new GradientColor(new float[colorPoints], new int[colorPoints]);
  }

  @Override
  GradientColor getValue(Keyframe<GradientColor> keyframe, float progress) {
    // Every call returns the same instance, so a caller that keeps a value across frames has to
    // copy it.
    result.lerp(
        keyframe.startValue, keyframe.endValue, progress);
    return result;
  }
}
