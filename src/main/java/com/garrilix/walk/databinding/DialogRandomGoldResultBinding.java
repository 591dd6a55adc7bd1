/*
 * Abstract data binding for the dialog_random_gold_result layout. It offers twelve public final
 * fields: eleven views and a nested binding for the finger-guide layer. It declares no bindable
 * variables or setters, so callers drive the views directly through these fields. Instances come
 * from the static inflate and bind methods. The overloads without a component use
 * DataBindingUtil's default component, and the deprecated ones call the library with this layout's
 * resource id.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.common.widget.bar.StripeProgressBar;
import com.garrilix.walk.R;

public abstract class DialogRandomGoldResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView goldImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView subtitleText;

  /**
   * This is a binding, not a view; the guide's own views are reached through its fields.
   */
  @NonNull
  public final LayerGuideFingerAnswerBinding fingerGuide;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final StripeProgressBar progressBar;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView actionText;

  /**
   * Receives eighteen items in slot order and keeps twelve. The header text, the spacer, the back,
   * shadow and icon images, and the extra frame are not stored.
   */
  protected DialogRandomGoldResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView headerText, ImageView goldImage,
      ConstraintLayout rootLayout, TextView titleText, LinearLayout bottomLayout,
      View spacerView, TextView subtitleText, LayerGuideFingerAnswerBinding fingerGuide,
      ImageView closeImage, ImageView backImage, StripeProgressBar progressBar, View divider,
      FrameLayout adContainer, TextView contentText, ImageView shadowImage, ImageView iconImage,
      FrameLayout extraLayout, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goldImage = goldImage;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.bottomLayout = bottomLayout;
    this.subtitleText = subtitleText;
    this.fingerGuide = fingerGuide;
    this.closeImage = closeImage;
    this.progressBar = progressBar;
    this.divider = divider;
    this.adContainer = adContainer;
    this.contentText = contentText;
    this.actionText = actionText;
  }

  public static DialogRandomGoldResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is unattached.
    return ViewDataBinding.<DialogRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_random_gold_result, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRandomGoldResultBinding>inflateInternal(inflater, R.layout.dialog_random_gold_result, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogRandomGoldResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for the view; the cast relies
    // on that being this class.
    return (DialogRandomGoldResultBinding)bind(component, view, R.layout.dialog_random_gold_result);
  }

  @NonNull
  public static DialogRandomGoldResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
