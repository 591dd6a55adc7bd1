/*
 * Finds the withdrawal-success dialog's four texts and two buttons under the inflated root once,
 * in the constructor, and keeps them in final fields.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;
import com.garrilix.walk.databinding.ViewsOnlyBinding;

/** Binding of layout dialog_withdraw_success_new (no variables): its views by id. */
public class DialogWithdrawSuccessNewBinding extends ViewsOnlyBinding {

    public final TextView moneyText;
    public final TextView payTypeText;
    public final TextView messageText;
    public final TextView subtitleText;
    public final View cancelButton;
    public final View confirmButton;

    public DialogWithdrawSuccessNewBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The four text fields cast to TextView on assignment, so a view of another class under
        // one of these ids throws ClassCastException here.
        moneyText = root.findViewById(R.id.moneyText);
        payTypeText = root.findViewById(R.id.payTypeText);
        messageText = root.findViewById(R.id.messageText);
        subtitleText = root.findViewById(R.id.subtitleText);
        cancelButton = root.findViewById(R.id.cancelButton);
        confirmButton = root.findViewById(R.id.confirmButton);
    }
}
