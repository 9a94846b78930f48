/*
 * Concrete binding for the RGB light layout. The constructor maps the inflated tree into nine
 * slots and hands them to the superclass fields, with the root LinearLayout going to llContent.
 * The layout has no variables, so the binding state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentHighvoltageWicomRgbBindingImpl extends FragmentHighvoltageWicomRgbBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 8 hold the child views, and slot 0 is the root, which has no entry here.
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.colorPickerView, 2);
        sViewsWithIds.put(R.id.iv_pick_color, 3);
        sViewsWithIds.put(R.id.bottom_module, 4);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 5);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 6);
        sViewsWithIds.put(R.id.test_rgb, 7);
        sViewsWithIds.put(R.id.seekbarBrig, 8);
    }

    public FragmentHighvoltageWicomRgbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentHighvoltageWicomRgbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No separate root field is kept because llContent receives bindings[0], which is the root
        // itself.
        super(bindingComponent, root, 0
                , (cn.welnovel.lhzm.widget.ArcSeekBar) bindings[1]
                , (android.widget.LinearLayout) bindings[4]
                , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[5]
                , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[6]
                , (cn.welnovel.lhzm.widget.colorpicker.ColorPickerView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[8]
                , (android.widget.TextView) bindings[7]
        );
        // Clears the root's layout tag after mapBindings has read it.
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
        // Accepts and ignores any variable id, because the layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so resetting the flag is all a pending rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
