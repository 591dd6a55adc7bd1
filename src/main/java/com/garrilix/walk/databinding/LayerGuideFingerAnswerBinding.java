package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the finger guide layer (layer_guide_finger_answer), included by the random-gold result dialog.
 * It has no variables and keeps no view fields; the layer is reached through getRoot().
 */
public abstract class LayerGuideFingerAnswerBinding extends ViewDataBinding {

  protected LayerGuideFingerAnswerBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
