/*
 * Locates the dynamic panel's views once and tracks one dirty bit. mapBindings fills nine slots:
 * slot 0 is the LinearLayout root, kept privately, and slots 1 to 8 come from the id table below.
 * The constructor then clears the root tag, tags the root with this binding and sets the pending
 * bit. executeBindings only clears that bit, so hasPendingBindings becomes false after the first
 * pass.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentPanellightWifiDynamicBindingImpl extends FragmentPanellightWifiDynamicBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns each view id its slot; these numbers must match the casts in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 1);
        sViewsWithIds.put(R.id.switch_style, 2);
        sViewsWithIds.put(R.id.set_color_desc, 3);
        sViewsWithIds.put(R.id.colorBlockListView, 4);
        sViewsWithIds.put(R.id.switchSpeed, 5);
        sViewsWithIds.put(R.id.switchspeed_common, 6);
        sViewsWithIds.put(R.id.ll_brightness, 7);
        sViewsWithIds.put(R.id.seekbarBrig, 8);
    }
    /**
     * Root LinearLayout from slot 0; the base class exposes no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPanellightWifiDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the highest id slot is 8 (seekbarBrig), plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPanellightWifiDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order; for example colorBlockListView
        // comes from slot 4 and svContent from slot 1.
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the marker tag that was used to find the root.
        this.mboundView0.setTag(null);
        // Lets a later bind(view) on this root return this binding.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones starting value to the single bit this class uses.
                mDirtyFlags = 0x1L;
        }
        // The library later runs executeBindings, which clears the bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending bit under the lock; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
