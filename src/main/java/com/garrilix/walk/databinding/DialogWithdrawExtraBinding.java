/*
 * Holds the six views of dialog_withdraw_extra, each looked up once by id in the constructor after
 * ViewsOnlyBinding tags the root. Since there are no variables or bindings, callers use the final
 * fields directly.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garrilix.walk.R;

/** Binding of layout dialog_withdraw_extra (no variables): its views by id. */
public class DialogWithdrawExtraBinding extends ViewsOnlyBinding {

    public final FrameLayout adContainer;
    public final View closeButton;
    public final ImageView adUnlockButton;
    public final View closeLayout;
    public final TextView progressBtn;
    public final View submitBtn;

    public DialogWithdrawExtraBinding(DataBindingComponent component, View root) {
        super(component, root);
        // A view whose id the inflated layout lacks leaves its field null; the lookups only search
        // below root.
        adContainer = root.findViewById(R.id.adContainer);
        closeButton = root.findViewById(R.id.closeButton);
        adUnlockButton = root.findViewById(R.id.adUnlockButton);
        closeLayout = root.findViewById(R.id.closeLayout);
        progressBtn = root.findViewById(R.id.progressBtn);
        submitBtn = root.findViewById(R.id.submitBtn);
    }
}
