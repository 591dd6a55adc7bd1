/*
 * Abstract data binding for the dialog_newer_sign_in layout. It exposes eight views as public
 * fields and two bindable variables, a sign-in listener and an Integer type, whose setters a
 * generated subclass implements to update the views. Static inflate and bind methods build it from
 * the layout. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones, which call the library with this layout's resource id.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.widget.SmallTrackSwitch;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewerSignInDialog;

public abstract class DialogNewerSignInBinding extends ViewDataBinding {
  @NonNull
  public final TextView videoOnlyView;

  @NonNull
  public final ConstraintLayout signInButton;

  /**
   * Filled from the flAdContainer constructor argument.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final RecyclerView signInRecycler;

  @NonNull
  public final SmallTrackSwitch alertSwitch;

  @NonNull
  public final AppCompatTextView alertWordTv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * The subclass's click handlers read this when a click happens; clicks do nothing while it is
   * null.
   */
  @Bindable
  protected NewerSignInDialog.NewerSignInListener listener;

  /**
   * Boxed and nullable. The subclass unboxes null as 0, so only a value of 1 shows the video-only
   * view.
   */
  @Bindable
  protected Integer type;

  /**
   * Takes seventeen views in the subclass's slot order and keeps eight. The main layout, the
   * animation view, the title row, the sign-in alert, subscript, superscript and tip texts, and
   * the two line views are not stored.
   */
  protected DialogNewerSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView videoOnlyView, ConstraintLayout signInButton, ConstraintLayout clMain,
      LottieAnimationView clickGetGoldTv, FrameLayout flAdContainer,
      AppCompatImageView closeIcon, RelativeLayout rlTitle, RecyclerView signInRecycler,
      SmallTrackSwitch alertSwitch, AppCompatTextView alertWordTv,
      AppCompatTextView signinAlertTv, AppCompatTextView subscriptTv,
      AppCompatTextView superscriptTv, AppCompatTextView tipTv, AppCompatTextView titleTv,
      View vLineThree, View vLineTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoOnlyView = videoOnlyView;
    this.signInButton = signInButton;
    this.adContainer = flAdContainer;
    this.closeIcon = closeIcon;
    this.signInRecycler = signInRecycler;
    this.alertSwitch = alertSwitch;
    this.alertWordTv = alertWordTv;
    this.titleTv = titleTv;
  }

  public static DialogNewerSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view is unattached.
    return ViewDataBinding.<DialogNewerSignInBinding>inflateInternal(inflater, R.layout.dialog_newer_sign_in, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNewerSignInBinding>inflateInternal(inflater, R.layout.dialog_newer_sign_in, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogNewerSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose which binding class to create for the view.
    return (DialogNewerSignInBinding)bind(component, view, R.layout.dialog_newer_sign_in);
  }

  @NonNull
  public static DialogNewerSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setListener(@Nullable NewerSignInDialog.NewerSignInListener listener);

  /**
   * Setting it marks the type bit and schedules a rebind, which updates the video-only view's
   * visibility and one text view's start drawable.
   */
  public abstract void setType(@Nullable Integer type);
}
