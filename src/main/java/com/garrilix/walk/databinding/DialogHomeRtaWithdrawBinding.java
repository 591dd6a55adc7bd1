/*
 * Abstract data binding for the dialog_home_rta_withdraw layout. It exposes four of the layout's
 * views as public final fields and holds a bindable withdraw-dialog listener, which a concrete
 * subclass applies through setListener. Callers get an instance from the static inflate or bind
 * methods. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which call the library's inflateInternal or bind with this layout's
 * resource id.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;

public abstract class DialogHomeRtaWithdrawBinding extends ViewDataBinding {
  @NonNull
  public final TextView adHintTv;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView withdrawBtn;

  /**
   * Protected so the subclass setter can store it and its click callbacks can read it; it stays
   * null until setListener is called.
   */
  @Bindable
  protected HomeRtaWithdrawDialog.HomeRtaWithdrawListener listener;

  /**
   * Receives one view for each mapped slot of the layout, but only four are kept: the guideline,
   * the outer background image and the line view are dropped here.
   */
  protected DialogHomeRtaWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adHintTv, ConstraintLayout clBtn, Guideline glOne, AppCompatImageView closeIcon,
      AppCompatImageView ivOutBg, AppCompatTextView withdrawBtn, View vLineOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adHintTv = adHintTv;
    this.clBtn = clBtn;
    this.closeIcon = closeIcon;
    this.withdrawBtn = withdrawBtn;
  }

  public static DialogHomeRtaWithdrawBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view is returned unattached.
    return ViewDataBinding.<DialogHomeRtaWithdrawBinding>inflateInternal(inflater, R.layout.dialog_home_rta_withdraw, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogHomeRtaWithdrawBinding>inflateInternal(inflater, R.layout.dialog_home_rta_withdraw, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogHomeRtaWithdrawBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for the view; the cast relies
    // on that being this class.
    return (DialogHomeRtaWithdrawBinding)bind(component, view, R.layout.dialog_home_rta_withdraw);
  }

  @NonNull
  public static DialogHomeRtaWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The generated subclass implements this by storing the listener, marking it dirty and
   * scheduling a rebind.
   */
  public abstract void setListener(@Nullable HomeRtaWithdrawDialog.HomeRtaWithdrawListener listener);
}
