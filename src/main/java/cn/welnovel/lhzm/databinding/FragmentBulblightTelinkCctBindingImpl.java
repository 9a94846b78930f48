/*
 * Connects the fragment_bulblight_telink_cct layout to its abstract binding: mapBindings fills
 * nine slots, and the private constructor hands them to the parent's fields. The root LinearLayout
 * is itself a named field. There is no include and no observed field, so a single dirty bit holds
 * all pending state. executeBindings only clears that bit.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentBulblightTelinkCctBindingImpl extends FragmentBulblightTelinkCctBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings gets a null include table.
        sIncludes = null;
        // Slots 1 to 8 come from these ids; slot 0 is the root, which mapBindings places without
        // an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.ll_temp_center, 2);
        sViewsWithIds.put(R.id.iv_light_bulb, 3);
        sViewsWithIds.put(R.id.tv_cct_tips, 4);
        sViewsWithIds.put(R.id.bottom_module, 5);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 6);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 7);
        sViewsWithIds.put(R.id.seekbarBrig, 8);
    }
    
    /**
     * Only bit 0x1 is used. -1L makes hasPendingBindings true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentBulblightTelinkCctBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBulblightTelinkCctBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. The root in slot 0 is passed as llContent, and the
        // other slots are reordered to the parameter order, e.g. slot 8 becomes seekbarBrig.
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
        // Clears the root's tag once mapBindings has used it; the root is reached through
        // llContent because that field holds slot 0.
        this.llContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit covers every kind of invalidation; requestRebind then schedules
                // executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; any id and value give true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, since no view here is bound to data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
