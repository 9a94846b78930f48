/*
 * Binds the RGB bulb-light layout to its view fields without any data expressions. The public
 * constructor has mapBindings walk the inflated tree once and fill an eight-slot array with the
 * root and seven ID-tagged views. The private constructor hands those slots, cast to their widget
 * types, to the base class. After that the only state is a dirty-flag word: invalidateAll sets it
 * and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentBulblightWifiRgbBindingImpl extends FragmentBulblightWifiRgbBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view ID to its slot in the bindings array. Slot 0 is reserved for the tagged
        // root, so IDs start at 1 and the array needs 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.colorPickerView, 2);
        sViewsWithIds.put(R.id.iv_pick_color, 3);
        sViewsWithIds.put(R.id.bottom_module, 4);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 5);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
    }

    private long mDirtyFlags = -1L;

    public FragmentBulblightWifiRgbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 here must exceed the largest slot number above, which is 7. Adding a view ID means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentBulblightWifiRgbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.llContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a rebind does, since no view property is tied to a
            // variable or expression.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
