/*
 * Resolves the binding class for a view in two steps. getLayoutId turns a root tag of the form
 * layout/name_0 into a layout id. getDataBinder then checks that the tag matches the requested id
 * before constructing one of ten bindings. convertBrIdToString maps BindingVariables ids back to
 * names, and the library's base adapters mapper is declared as a dependency.
 */
package com.garrilix.walk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.web.databinding.ActivityToolWebBinding;
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding;
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding;
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding;
import com.common.withdraw.databinding.DialogWithdrawTipBinding;
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBindingImpl;
import com.garrilix.walk.databinding.DialogNewerSignInBindingImpl;
import com.garrilix.walk.databinding.DialogRandomGoldResultBindingImpl;
import com.garrilix.walk.databinding.DialogWithdrawExtraBinding;
import com.garrilix.walk.databinding.LayerGuideFingerAnswerBinding;

import java.util.Collections;
import java.util.List;

/** The app's data-binding mapper, written by hand in place of the Gradle plugin's: layout id and root tag to binding. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // a view whose root tag names another layout is not this mapper's
        Object tag = view.getTag();
        // A view with no tag, or whose tag resolves to a different layout or to 0, yields null, so
        // the caller can try the dependency mappers.
        if (tag == null || getLayoutId(tag.toString()) != layoutId) return null;
        // The layout checks are an exact-id chain; a layout listed in getLayoutId but missing here
        // would resolve but get no binding.
        if (layoutId == R.layout.dialog_home_rta_withdraw) return new DialogHomeRtaWithdrawBindingImpl(component, view);
        if (layoutId == R.layout.dialog_newer_sign_in) return new DialogNewerSignInBindingImpl(component, view);
        if (layoutId == R.layout.dialog_random_gold_result) return new DialogRandomGoldResultBindingImpl(component, view);
        if (layoutId == R.layout.layer_guide_finger_answer) return new LayerGuideFingerAnswerBinding(component, view);
        if (layoutId == R.layout.dialog_withdraw_extra) return new DialogWithdrawExtraBinding(component, view);
        if (layoutId == R.layout.activity_tool_web) return new ActivityToolWebBinding(component, view);
        if (layoutId == R.layout.dialog_withdraw_bind_pay) return new DialogWithdrawBindPayBinding(component, view);
        if (layoutId == R.layout.dialog_withdraw_select_pay_type) return new DialogWithdrawSelectPayTypeBinding(component, view);
        if (layoutId == R.layout.dialog_withdraw_success_new) return new DialogWithdrawSuccessNewBinding(component, view);
        if (layoutId == R.layout.dialog_withdraw_tip) return new DialogWithdrawTipBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every layout, so no layout with several root views is bound through
        // this mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only tags with the prefix layout/ and the suffix _0 count; for example, layout/foo_1 or
        // a missing prefix gives 0.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) return 0;
        // Strips the seven-character prefix and the two-character suffix; for example,
        // layout/dialog_withdraw_tip_0 becomes dialog_withdraw_tip.
        String name = tag.substring("layout/".length(), tag.length() - 2);
        switch (name) {
            case "dialog_home_rta_withdraw": return R.layout.dialog_home_rta_withdraw;
            case "dialog_newer_sign_in": return R.layout.dialog_newer_sign_in;
            case "dialog_random_gold_result": return R.layout.dialog_random_gold_result;
            case "layer_guide_finger_answer": return R.layout.layer_guide_finger_answer;
            case "dialog_withdraw_extra": return R.layout.dialog_withdraw_extra;
            case "activity_tool_web": return R.layout.activity_tool_web;
            case "dialog_withdraw_bind_pay": return R.layout.dialog_withdraw_bind_pay;
            case "dialog_withdraw_select_pay_type": return R.layout.dialog_withdraw_select_pay_type;
            case "dialog_withdraw_success_new": return R.layout.dialog_withdraw_success_new;
            case "dialog_withdraw_tip": return R.layout.dialog_withdraw_tip;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Maps the ids declared in BindingVariables back to their variable names; any other id
        // gives null.
        if (id == BindingVariables.listener) return "listener";
        if (id == BindingVariables.type) return "type";
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Adds the library's base adapters mapper, so lookups this mapper does not handle can fall
        // through to it.
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
