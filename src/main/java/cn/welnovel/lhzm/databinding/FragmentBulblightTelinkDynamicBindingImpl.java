/*
 * Concrete binding for the dynamic layout that finds its tagged views in one tree walk. It casts
 * them to their widget types and forwards them to the abstract parent's fields. Its dirty flag
 * only records whether a rebind pass is due, because executeBindings has nothing to apply and just
 * resets it.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentBulblightTelinkDynamicBindingImpl extends FragmentBulblightTelinkDynamicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array built by mapBindings; with the root in slot 0 and eight
        // ids, the constructor asks for 9 slots.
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
    // views

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentBulblightTelinkDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBulblightTelinkDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast by position, so moving an id to another slot number above without
        // changing its cast here breaks construction; for example, slot 4 must hold the
        // ColorBlockListView.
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
        this.mboundView0.setTag(null);
        // Links this binding to the root view so a later lookup from that view returns this same
        // object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, so every invalidation sets the same single bit.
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
        // The parent was given 0 local fields, so nothing is observed and no field change can mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
