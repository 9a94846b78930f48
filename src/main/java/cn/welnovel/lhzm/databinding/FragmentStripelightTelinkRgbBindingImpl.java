/*
 * Concrete binding for fragment_stripelight_telink_rgb. A static table gives each view id a slot
 * number, mapBindings fills an 8-slot array from the root view, and the private constructor casts
 * each slot to its field type for the parent. The root view sits in slot 0 and becomes the
 * parent's llContent field, so no separate root field is kept. Binding state is a single
 * dirty-flag word, and no variables or observable fields are bound.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentStripelightTelinkRgbBindingImpl extends FragmentStripelightTelinkRgbBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is taken by the root, so ids are numbered 1 to 7, and the constructor reads the
        // same indices.
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.colorPickerView, 2);
        sViewsWithIds.put(R.id.iv_pick_color, 3);
        sViewsWithIds.put(R.id.bottom_module, 4);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 5);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
    }

    public FragmentStripelightTelinkRgbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentStripelightTelinkRgbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ArcSeekBar) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[5]
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[6]
            , (cn.welnovel.lhzm.widget.colorpicker.ColorPickerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[7]
            );
        // Clears the root's layout marker tag now that mapping is done. The root is reached
        // through the parent's field.
        this.llContent.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so one binding pass follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set after construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock used by the writers, so callers on any thread see
            // the latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
