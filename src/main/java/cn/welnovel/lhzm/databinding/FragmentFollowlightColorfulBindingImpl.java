/*
 * Concrete binding for the colorful layout. A nine-entry id table guides mapBindings, which fills
 * slots 1 to 8 with child views and slot 0 with the root LinearLayout. The private constructor
 * then casts each slot into the matching parent field. With no variables or observed fields,
 * invalidateAll, requestRebind and executeBindings only move a dirty flag between 1 and 0.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentFollowlightColorfulBindingImpl extends FragmentFollowlightColorfulBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots must agree with the casts below. For example, R.id.but_adjust is stored as 8, so
        // bindings[8] is cast to TextView and becomes butAdjust, the first constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 1);
        sViewsWithIds.put(R.id.rc_types, 2);
        sViewsWithIds.put(R.id.iv_colorful, 3);
        sViewsWithIds.put(R.id.mode_wheelView, 4);
        sViewsWithIds.put(R.id.switchSpeed, 5);
        sViewsWithIds.put(R.id.ll_brightness, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
        sViewsWithIds.put(R.id.but_adjust, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;

    public FragmentFollowlightColorfulBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the root slot plus the eight ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFollowlightColorfulBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so slot 8 comes first and
        // slot 3 second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (cn.welnovel.lhzm.widget.WheelView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[7]
            , (android.widget.ScrollView) bindings[1]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[5]
            );
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings read on the root, then setRootTag links the root
        // view to this binding.
        this.rootLinearLayout.setTag(null);
        setRootTag(root);
        // Runs after field initializers, turning the all-ones mDirtyFlags into 1 and requesting
        // the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is resetting the flag; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Guarded by synchronized(this) in each method that touches it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
