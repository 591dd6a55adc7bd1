/*
 * Finds the pay-type dialog's views under the inflated root in the constructor: two options, each
 * with a detail view, plus cancel and confirm buttons.
 */
package com.common.withdraw.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;
import com.garrilix.walk.databinding.ViewsOnlyBinding;

/** Binding of layout dialog_withdraw_select_pay_type (no variables): its views by id. */
public class DialogWithdrawSelectPayTypeBinding extends ViewsOnlyBinding {

    public final View cancelButton;
    /**
     * All six fields are plain View, so the layout decides their classes and no cast can fail
     * here.
     */
    public final View payTypeOneView;
    public final View payTypeTwoView;
    public final View payTypeOneDetail;
    public final View payTypeTwoDetail;
    public final View confirmButton;

    public DialogWithdrawSelectPayTypeBinding(DataBindingComponent component, View root) {
        super(component, root);
        // A field stays null when the root holds no view with that id.
        cancelButton = root.findViewById(R.id.cancelButton);
        payTypeOneView = root.findViewById(R.id.payTypeOneView);
        payTypeTwoView = root.findViewById(R.id.payTypeTwoView);
        payTypeOneDetail = root.findViewById(R.id.payTypeOneDetail);
        payTypeTwoDetail = root.findViewById(R.id.payTypeTwoDetail);
        confirmButton = root.findViewById(R.id.confirmButton);
    }
}
