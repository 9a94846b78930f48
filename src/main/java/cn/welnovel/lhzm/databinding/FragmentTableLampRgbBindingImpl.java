/*
 * Finds the views of an inflated layout, the root plus seven looked up by id, and hands them to
 * the FragmentTableLampRgbBinding constructor in a fixed order. The public constructor lets
 * mapBindings fill an eight-slot array, and the private one casts each slot, tags the root and
 * marks the binding dirty. No variables or observed fields exist, so a rebind only clears
 * mDirtyFlags.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTableLampRgbBindingImpl extends FragmentTableLampRgbBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-to-slot table read by mapBindings; slot 0 is kept for the root, so the ids use 1 to
        // 7, and colorPickerView, for example, lands in bindings[2].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.arc_seek_bar, 1);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.colorPickerView, 2);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.iv_pick_color, 3);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.bottom_module, 4);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.colorBlockListViewFix, 5);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.colorBlockListViewVary, 6);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.seekbarBrig, 7);
    }

    public FragmentTableLampRgbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 must equal one root slot plus the seven ids above; sIncludes is null, so no
        // included layouts are expanded.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTableLampRgbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are declared; each cast runs here, so a view of another type under
        // one of these ids throws ClassCastException.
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
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags becomes 0x1
        // before a rebind is requested.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // With nothing to evaluate, the scheduled pass only resets the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
