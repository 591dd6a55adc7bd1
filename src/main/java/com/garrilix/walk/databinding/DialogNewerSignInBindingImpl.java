/*
 * Concrete binding for the sign-in dialog. The constructor maps nineteen view slots, clears
 * binding tags on five of them, creates two click handlers and requests a first rebind. A
 * synchronized dirty-flag word tracks changes: 0x1 for type, 0x2 for listener and 0x4 for full
 * invalidation. executeBindings recomputes the type-driven views when 0x1 or 0x4 is set, and it
 * attaches the click handlers only on 0x4. A listener change alone alters no view, because onClick
 * reads the listener field when the click happens.
 */
package com.garrilix.walk.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garrilix.walk.R;
import com.garrilix.walk.BindingVariables;

import unnamed.ClickHandler;

public class DialogNewerSignInBindingImpl extends DialogNewerSignInBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 18 are found by view id. Slots 0 to 4 are the root, the sign-in button, the
        // unnamed text view, the video-only view and the close icon, which are located through
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_main, 5);
        sViewsWithIds.put(R.id.rl_title, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_subscript, 8);
        sViewsWithIds.put(R.id.tv_superscript, 9);
        sViewsWithIds.put(R.id.tv_tip, 10);
        sViewsWithIds.put(R.id.rv_sign_in, 11);
        sViewsWithIds.put(R.id.v_line_two, 12);
        sViewsWithIds.put(R.id.v_line_three, 13);
        sViewsWithIds.put(R.id.clickGetGoldShouZhiTv, 14);
        sViewsWithIds.put(R.id.tv_signin_alert, 15);
        sViewsWithIds.put(R.id.sts_switch_alert, 16);
        sViewsWithIds.put(R.id.tv_alert_word, 17);
        sViewsWithIds.put(R.id.fl_ad_container, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * No public field exposes this view; the binding only sets its start drawable.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mboundView1androidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mboundView3androidViewViewOnClickListener;

    public DialogNewerSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, one for each index 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogNewerSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order; for example, slot 14 is the
        // animation view, slot 16 the switch and slot 7 the title text.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.garrilix.common.widget.SmallTrackSwitch) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            );
        this.videoOnlyView.setTag(null);
        this.signInButton.setTag(null);
        this.closeIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mboundView1androidViewViewOnClickListener = new ClickHandler(this, 1);
        mboundView3androidViewViewOnClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit, including the all-ones starting value, with the
                // full-invalidation bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The type id is checked before the listener id; an id matching neither returns false.
        if (BindingVariables.type == variableId) {
            setType((java.lang.Integer) variable);
        }
        else if (BindingVariables.listener == variableId) {
            setListener((com.garrilix.walk.dialog.NewerSignInDialog.NewerSignInListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setType(@Nullable java.lang.Integer Type) {
        this.type = Type;
        synchronized(this) {
            // Bit 0x1 is part of the 0x5 mask in executeBindings, so a type change reapplies the
            // visibility and the drawable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.type);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.garrilix.walk.dialog.NewerSignInDialog.NewerSignInListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // This bit is in no mask that updates views; it only keeps hasPendingBindings true
            // until the next pass.
            mDirtyFlags |= 0x2L;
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
        boolean typeJavaLangIntegerInt1Int20 = false;
        Drawable mboundView2AndroidDrawableEndAndroidDrawableNullAndroidDrawableStartJavaLangObjectNull = null;
        int videoOnlyViewVisibility = 0;
        int typeJavaLangIntegerInt1 = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a setter called during binding leaves its bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the visibility and the drawable are both derived from the same value.
        java.lang.Integer type = this.type;

        // 0x5 means the type changed (0x1) or a full invalidation is pending (0x4). The first pass
        // after construction enters here through 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



                // read type
                typeJavaLangIntegerInt1 = androidx.databinding.ViewDataBinding.safeUnbox(type);


                // read type == 1
                typeJavaLangIntegerInt1Int20 = (typeJavaLangIntegerInt1) == (1);
            if((dirtyFlags & 0x5L) != 0) {
                if(typeJavaLangIntegerInt1Int20) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

                // the view is only shown when type == 1
                if (!typeJavaLangIntegerInt1Int20) {
                        // Visibility starts at 0, which is View.VISIBLE, so only a type other than
                        // 1 hides the view. Null unboxes to 0 and gives GONE, type 2 gives GONE,
                        // and type 1 leaves the view visible.
                        videoOnlyViewVisibility = View.GONE;
                }

                // read type == 1 ? @drawable/icon_signin_video : @drawable/bg_transparent
                mboundView2AndroidDrawableEndAndroidDrawableNullAndroidDrawableStartJavaLangObjectNull = typeJavaLangIntegerInt1Int20 ? AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.icon_signin_video) : AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.bg_transparent);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.videoOnlyView.setVisibility(videoOnlyViewVisibility);
            // Type 1 puts icon_signin_video at the start of the text view. Any other value,
            // including null, puts bg_transparent there.
            TextViewBindingAdapter.setDrawableStart(this.mboundView2, mboundView2AndroidDrawableEndAndroidDrawableNullAndroidDrawableStartJavaLangObjectNull);
        }
        // Click handlers are attached only on full invalidation, normally once after construction.
        if ((dirtyFlags & 0x4L) != 0) {
            this.signInButton.setOnClickListener(mboundView1androidViewViewOnClickListener);
            this.closeIcon.setOnClickListener(mboundView3androidViewViewOnClickListener);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceClickId, android.view.View callbackArg_0) {
        switch(sourceClickId) {
            case 1: {
                // localize variables for thread safety
                com.garrilix.walk.dialog.NewerSignInDialog.NewerSignInListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // The field is read once into a local, so a concurrent clear cannot cause a null
                // dereference; with no listener the click is ignored.
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onConfirm();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garrilix.walk.dialog.NewerSignInDialog.NewerSignInListener listener = this.listener;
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
