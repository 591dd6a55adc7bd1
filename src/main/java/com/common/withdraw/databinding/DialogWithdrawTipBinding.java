/*
 * Finds the tip dialog's title and content texts and its close and confirm buttons under the
 * inflated root once, in the constructor.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;
import com.garrilix.walk.databinding.ViewsOnlyBinding;

/** Binding of layout dialog_withdraw_tip (no variables): its views by id. */
public class DialogWithdrawTipBinding extends ViewsOnlyBinding {

    public final TextView tvTitle;
    public final TextView tvContent;
    public final View closeBtn;
    public final View confirmBtn;

    public DialogWithdrawTipBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Missing ids leave the matching field null; callers must check before use.
        tvTitle = root.findViewById(R.id.tvTitle);
        tvContent = root.findViewById(R.id.tvContent);
        closeBtn = root.findViewById(R.id.closeBtn);
        confirmBtn = root.findViewById(R.id.confirmBtn);
    }
}
