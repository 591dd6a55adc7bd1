/*
 * Finds the pay-bind dialog's icon, two texts and two buttons under the inflated root once, in the
 * constructor, and keeps them in final fields.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;
import com.garrilix.walk.databinding.ViewsOnlyBinding;

/** Binding of layout dialog_withdraw_bind_pay (no variables): its views by id. */
public class DialogWithdrawBindPayBinding extends ViewsOnlyBinding {

    public final ImageView iconView;
    public final TextView titleText;
    public final TextView contentText;
    /**
     * The buttons are typed View, so the layout may use any view class for them; only the icon and
     * texts must be an ImageView and TextViews.
     */
    public final View cancelButton;
    public final View confirmButton;

    public DialogWithdrawBindPayBinding(DataBindingComponent component, View root) {
        super(component, root);
        iconView = root.findViewById(R.id.iconView);
        titleText = root.findViewById(R.id.titleText);
        contentText = root.findViewById(R.id.contentText);
        cancelButton = root.findViewById(R.id.cancelButton);
        confirmButton = root.findViewById(R.id.confirmButton);
    }
}
