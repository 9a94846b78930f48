/*
 * Builds the RGB fragment binding from an inflated view tree: mapBindings fills a 14-slot array
 * using the id table, the private constructor passes the slots to the superclass fields, and one
 * dirty bit tracks whether a binding pass is pending. There are no variables or observed fields,
 * so a pass only clears that bit.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.welnovel.lhzm.R;

public class FragmentDownlightWicomRgbBindingImpl extends FragmentDownlightWicomRgbBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids get slots 1 to 13; slot 0 holds the root, which here is the LinearLayout exposed as
        // llContent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.colorPickerView, 2);
        sViewsWithIds.put(R.id.iv_pick_color, 3);
        sViewsWithIds.put(R.id.ll_test, 4);
        sViewsWithIds.put(R.id.edit_r, 5);
        sViewsWithIds.put(R.id.edit_g, 6);
        sViewsWithIds.put(R.id.edit_b, 7);
        sViewsWithIds.put(R.id.tv_run, 8);
        sViewsWithIds.put(R.id.bottom_module, 9);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 10);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 11);
        sViewsWithIds.put(R.id.test_rgb, 12);
        sViewsWithIds.put(R.id.seekbarBrig, 13);
    }

    public FragmentDownlightWicomRgbBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one more than the highest slot number in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentDownlightWicomRgbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in parameter order, so the view mapped from R.id.edit_r (slot 5) reaches the
        // editR parameter after editB (slot 7) and editG (slot 6); the 0 means no observed fields.
        super(bindingComponent, root, 0
                , (cn.welnovel.lhzm.widget.ArcSeekBar) bindings[1]
                , (android.widget.LinearLayout) bindings[9]
                , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[10]
                , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[11]
                , (cn.welnovel.lhzm.widget.colorpicker.ColorPickerView) bindings[2]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[4]
                , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
        );
        // The root is the public llContent field, so its tag is cleared through that field rather
        // than a separate root reference.
        this.llContent.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field default with bit 0x1 and requests the first binding pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and its value dropped, returning true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
