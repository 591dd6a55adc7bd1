package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/** Binding of layout dialog_withdraw_extra (no variables): its views by id. */
public class DialogWithdrawExtraBinding extends ViewDataBinding {

    public final FrameLayout adContainer;
    public final View closeButton;
    public final ImageView adUnlockButton;
    public final View closeLayout;
    public final TextView progressBtn;
    public final View submitBtn;

    public DialogWithdrawExtraBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        adContainer = root.findViewById(R.id.adContainer);
        closeButton = root.findViewById(R.id.closeButton);
        adUnlockButton = root.findViewById(R.id.adUnlockButton);
        closeLayout = root.findViewById(R.id.closeLayout);
        progressBtn = root.findViewById(R.id.progressBtn);
        submitBtn = root.findViewById(R.id.submitBtn);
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
