/*
 * Fills FragmentStringlightTelinkCctBinding from an inflated
 * R.layout.fragment_stringlight_telink_cct. mapBindings gathers the root and eight views with ids
 * into a 9-slot array, and the private constructor casts each into the superclass. The root is
 * itself the public field llContent, so no private root field is kept. With no variables or
 * observables, binding work is only the setting and clearing of mDirtyFlags.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentStringlightTelinkCctBindingImpl extends FragmentStringlightTelinkCctBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 1 because slot 0 is the root. Slot 8 is the highest, hence 9 for
        // mapBindings.
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.ll_temp_center, 2);
        sViewsWithIds.put(R.id.iv_light_bulb, 3);
        sViewsWithIds.put(R.id.tv_cct_tips, 4);
        sViewsWithIds.put(R.id.bottom_module, 5);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 6);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 7);
        sViewsWithIds.put(R.id.seekbarBrig, 8);
    }

    public FragmentStringlightTelinkCctBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStringlightTelinkCctBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, cast to LinearLayout for llContent, so the layout's root must
        // be a LinearLayout or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ArcSeekBar) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[6]
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // The root tag is cleared through llContent, since it is the root view, before setRootTag
        // stores this binding on root.
        this.llContent.setTag(null);
        setRootTag(root);
        // Marks bit 0 dirty and schedules a rebind through requestRebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
