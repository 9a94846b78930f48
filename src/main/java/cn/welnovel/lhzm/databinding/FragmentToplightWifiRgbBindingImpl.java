/*
 * Binds the root LinearLayout of the RGB layout and seven child views to the superclass's typed
 * fields. The layout has no variables or expressions. The constructor pair fills an 8-slot array
 * through mapBindings, casts it into the superclass fields, registers this binding on the root,
 * and marks it dirty. mDirtyFlags is shared under the object's lock by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentToplightWifiRgbBindingImpl extends FragmentToplightWifiRgbBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot indices start at 1 because mapBindings puts the root in slot 0; for example
        // R.id.bottom_module goes to slot 4.
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.colorPickerView, 2);
        sViewsWithIds.put(R.id.iv_pick_color, 3);
        sViewsWithIds.put(R.id.bottom_module, 4);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 5);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
    }

    public FragmentToplightWifiRgbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are the seven ids plus the root; this count must grow if another id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentToplightWifiRgbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as llContent; each cast must match the layout's view type,
        // or a ClassCastException is thrown.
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
        // Clears the tag mapBindings used to identify the root, through the superclass field,
        // since llContent is the root.
        this.llContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty flag because nothing else can change; requestRebind then
                // schedules executeBindings.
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
        // No variable fields exist, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; after this hasPendingBindings reports false until invalidateAll
        // runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
