package unnamed;

import java.util.List;

public class GradientColorKeyframeAnimation extends KeyframeValueAnimation<com.airbnb.lottie.model.content.GradientColor> {

  // Cached object to prevent the animation from allocating a new GradientColor
  private final com.airbnb.lottie.model.content.GradientColor result;

  /**
   * The point count comes from the first keyframe's start value. A null start value gives zero
   * points, and an empty list throws.
   */
  public GradientColorKeyframeAnimation(List<AnimationKeyframe<com.airbnb.lottie.model.content.GradientColor>> keyframes) {
    super(keyframes);
    int colorPoints = 0;
    com.airbnb.lottie.model.content.GradientColor initialColor = keyframes.get(0).startValue;
    if (initialColor != null) {
      colorPoints = initialColor.getSize();
    }

    result = new com.airbnb.lottie.model.content.GradientColor(new float[colorPoints], new int[colorPoints]);
  }

  @Override
  com.airbnb.lottie.model.content.GradientColor getValue(AnimationKeyframe<com.airbnb.lottie.model.content.GradientColor> keyframe, float progress) {
    // Returns the shared cached object; copy it if it must outlive the next call.
    result.lerp(
        keyframe.startValue, keyframe.endValue, progress);
    return result;
  }
}
