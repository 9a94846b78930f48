/*
 * Concrete binding for the diy layout. mapBindings uses the id table to fill a ten-slot array,
 * with slot 0 as the root LinearLayout and slots 1 to 9 as children. The private constructor
 * passes those slots to the parent in its alphabetical order. The dirty flag is set by
 * invalidateAll, cleared by executeBindings and checked by hasPendingBindings, and no view changes
 * in that cycle.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentFollowlightDiyBindingImpl extends FragmentFollowlightDiyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must line up with the casts below. For example, R.id.but_apply is stored as
        // 9, so bindings[9] is cast to TextView and becomes butApply, the second argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 1);
        sViewsWithIds.put(R.id.ll_way_more, 2);
        sViewsWithIds.put(R.id.tv_way, 3);
        sViewsWithIds.put(R.id.colorBlockListView, 4);
        sViewsWithIds.put(R.id.switchSpeed, 5);
        sViewsWithIds.put(R.id.ll_brightness, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
        sViewsWithIds.put(R.id.but_adjust, 8);
        sViewsWithIds.put(R.id.but_apply, 9);
    }
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;

    public FragmentFollowlightDiyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten covers the root slot and the nine table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFollowlightDiyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is alphabetical by field, so slots 8 and 9, the two buttons, come first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[7]
            , (android.widget.ScrollView) bindings[1]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapBindings has read it, and setRootTag then ties
        // this binding to the root view.
        this.rootLinearLayout.setTag(null);
        setRootTag(root);
        // Field initializers have run by now, so mDirtyFlags changes from all ones to 1 and the
        // first rebind is requested.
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
            // Any nonzero value means a rebind is scheduled but not yet run.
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
        // Resetting the flag is the only work, so no view property changes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Read and written only inside synchronized(this) blocks, apart from this initializer.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
