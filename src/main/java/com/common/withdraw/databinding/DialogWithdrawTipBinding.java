package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/** Binding of layout dialog_withdraw_tip (no variables): its views by id. */
public class DialogWithdrawTipBinding extends ViewDataBinding {

    public final TextView tvTitle;
    public final TextView tvContent;
    public final View closeBtn;
    public final View confirmBtn;

    public DialogWithdrawTipBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvContent = root.findViewById(R.id.tvContent);
        closeBtn = root.findViewById(R.id.closeBtn);
        confirmBtn = root.findViewById(R.id.confirmBtn);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
