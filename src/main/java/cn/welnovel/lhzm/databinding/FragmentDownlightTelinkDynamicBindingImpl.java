/*
 * Concrete binding for the dynamic downlight fragment. mapBindings walks the inflated root and
 * fills a nine-slot array: eight views by the static id table, and the root LinearLayout at slot
 * 0. The private constructor casts each slot into the superclass fields in parameter order, tags
 * the root with this binding and marks it dirty. With no variables or observed fields, the dirty
 * flag is only set by invalidateAll, reported by hasPendingBindings and cleared by
 * executeBindings.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentDownlightTelinkDynamicBindingImpl extends FragmentDownlightTelinkDynamicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 1);
        sViewsWithIds.put(R.id.switch_style, 2);
        sViewsWithIds.put(R.id.set_color_desc, 3);
        sViewsWithIds.put(R.id.colorBlockListView, 4);
        sViewsWithIds.put(R.id.switchSpeed, 5);
        sViewsWithIds.put(R.id.switchspeed_common, 6);
        sViewsWithIds.put(R.id.ll_brightness, 7);
        // The last slot, 8, plus slot 0 for the root gives the count of 9 passed to mapBindings.
        // Adding an id here means raising that count and extending the constructor's casts
        // together.
        sViewsWithIds.put(R.id.seekbarBrig, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDownlightTelinkDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDownlightTelinkDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[1]
            , (cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView) bindings[5]
            , (cn.welnovel.lhzm.widget.SwitchDynamicStyleView) bindings[2]
            , (cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView) bindings[6]
            );
        // The root sits at slot 0 and is held privately because the superclass has no field for
        // it; clearing its tag removes the layout marker mapBindings used to find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after setRootTag, so the rebind it requests is for a binding already attached to
        // its root.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
