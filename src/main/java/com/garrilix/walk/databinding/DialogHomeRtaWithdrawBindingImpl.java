/*
 * Concrete binding for the withdraw dialog. The constructor locates nine views by slot, clears
 * their binding tags, creates three click handlers and requests a first rebind. A dirty-flag word
 * guarded by synchronized(this) tracks changes: bit 0x1 marks a listener change and bit 0x2 a full
 * invalidation. executeBindings attaches the click handlers only when 0x2 is set, which
 * invalidateAll does, so wiring normally happens once. Each click reaches onClick with its
 * handler's id, and onClick reads the listener field at that moment, so a later setListener takes
 * effect without rewiring.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.BindingVariables;

import unnamed.ClickHandler;

public class DialogHomeRtaWithdrawBindingImpl extends DialogHomeRtaWithdrawBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 8 are found by view id. Slots 0 to 3 are the root, the withdraw button, the
        // unnamed text view and the close icon, which are located through binding tags that the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_out_bg, 4);
        sViewsWithIds.put(R.id.gl_one, 5);
        sViewsWithIds.put(R.id.cl_btn, 6);
        sViewsWithIds.put(R.id.v_line_one, 7);
        sViewsWithIds.put(R.id.adHintTv, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound only so it can get a click listener; no public field exposes it.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mboundView1androidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mboundView2androidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mboundView3androidViewViewOnClickListener;

    public DialogHomeRtaWithdrawBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, one for each index 0 to 8 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogHomeRtaWithdrawBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable fields are tracked, which matches
        // onFieldChange always returning false. The casts follow the parent constructor's
        // parameter order, so slot 3 becomes closeIcon and slot 1 becomes withdrawBtn.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[7]
            );
        this.closeIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.withdrawBtn.setTag(null);
        // Stores this binding on the root view so the library can look it up from that view later.
        setRootTag(root);
        // listeners
        mboundView1androidViewViewOnClickListener = new ClickHandler(this, 3);
        mboundView2androidViewViewOnClickListener = new ClickHandler(this, 1);
        mboundView3androidViewViewOnClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit and the all-ones starting value
                // are both replaced by 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, for example 0x1 after setListener, even though that bit changes
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.listener == variableId) {
            setListener((com.garrilix.walk.dialog.HomeRtaWithdrawDialog.HomeRtaWithdrawListener) variable);
        }
        else {
            // An unknown variable id is left alone and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.garrilix.walk.dialog.HomeRtaWithdrawDialog.HomeRtaWithdrawListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // executeBindings only tests 0x2, so this bit changes no view; the rebind just clears
            // it. Clicks still pick up the new listener because onClick reads the field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter called while binding sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeIcon.setOnClickListener(mboundView1androidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(mboundView3androidViewViewOnClickListener);
            this.withdrawBtn.setOnClickListener(mboundView2androidViewViewOnClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceClickId, android.view.View callbackArg_0) {
        switch(sourceClickId) {
            case 1: {
                // localize variables for thread safety
                com.garrilix.walk.dialog.HomeRtaWithdrawDialog.HomeRtaWithdrawListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // The field is read once into a local, so a listener cleared between the check and
                // the call cannot cause a null dereference; with no listener the click is ignored.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onWithdraw();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garrilix.walk.dialog.HomeRtaWithdrawDialog.HomeRtaWithdrawListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onClose();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.garrilix.walk.dialog.HomeRtaWithdrawDialog.HomeRtaWithdrawListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onClose();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
