package com.garrilix.walk.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the finger guide layer (layer_guide_finger_answer), included by the random-gold result dialog.
 * It has no variables and keeps no view fields; the layer is reached through getRoot().
 */
public class LayerGuideFingerAnswerBinding extends ViewsOnlyBinding {

    public LayerGuideFingerAnswerBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
