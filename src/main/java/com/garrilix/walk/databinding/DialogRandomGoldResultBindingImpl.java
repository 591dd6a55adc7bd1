/*
 * Builds the data binding for the random-gold result dialog. The two static tables tell
 * mapBindings where each view goes in an 18-slot array taken from the root, and the private
 * constructor casts every slot into the superclass's view fields. A single dirty flag marks a
 * pending rebind. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * also pass the work to the included fingerGuide binding, so the included layer always moves in
 * step with this one.
 */
package com.garrilix.walk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;

/**
 * The random-gold result dialog has no variables. Index 0 is the root (rootLayout), index 1 the included
 * finger guide, whose own binding is made by mapBindings; indices 2 to 17 are views found by resource id.
 */
public class DialogRandomGoldResultBindingImpl extends DialogRandomGoldResultBinding  {

    /**
     * Describes which slot the included layout's binding fills, so mapBindings can create that
     * binding instead of storing a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include is a child of the root (index 0) and takes index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0,
            new String[] {"layer_guide_finger_answer"},
            new int[] {1},
            new int[] {R.layout.layer_guide_finger_answer});
        // Maps each resource id to its slot in the bindings array, and the constructor's casts
        // read those same slots, so changing a number here means changing the matching cast, or a
        // view lands in a field of the wrong type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_text, 2);
        sViewsWithIds.put(R.id.gold_image, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.spacer_view, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        sViewsWithIds.put(R.id.close_image, 8);
        sViewsWithIds.put(R.id.back_image, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.ad_container, 12);
        sViewsWithIds.put(R.id.content_text, 13);
        sViewsWithIds.put(R.id.shadow_image, 14);
        sViewsWithIds.put(R.id.icon_image, 15);
        sViewsWithIds.put(R.id.extra_layout, 16);
        sViewsWithIds.put(R.id.action_text, 17);
    }

    public DialogRandomGoldResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 18 must cover the highest index used (17). A larger index would fall outside
        // the array mapBindings allocates.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogRandomGoldResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; none exist, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.garrilix.walk.databinding.LayerGuideFingerAnswerBinding) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.garrilix.common.widget.bar.StripeProgressBar) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // The included binding follows this one's lifecycle owner and rebinds with it.
        setContainedBinding(this.fingerGuide);
        // Clearing the root's layout tag marks it as already bound, and setRootTag then stores
        // this binding on the root so it can be found again from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once every field is set, so the first scheduled bind finds fingerGuide
        // non-null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock because executeBindings clears the same flag; 0x1 is this
                // layout's only flag bit.
                mDirtyFlags = 0x1L;
        }
        fingerGuide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layer counts as pending for this binding too, so
        // executePendingBindings is not skipped while only the finger guide is dirty.
        if (fingerGuide.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fingerGuide.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before binding, so an invalidation arriving during execution sets
            // them again rather than being lost.
            mDirtyFlags = 0;
        }
        // Nothing is bound here; only the included layer is executed.
        executeBindingsOn(fingerGuide);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
