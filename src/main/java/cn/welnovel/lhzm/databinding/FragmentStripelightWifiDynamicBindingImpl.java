/*
 * Concrete binding for the dynamic layout. The constructor maps the inflated tree into a nine-slot
 * array and passes slots 1 to 8 to the parent. It keeps the root LinearLayout from slot 0
 * privately and then requests the first rebind. A single dirty flag, read and written under the
 * instance lock, tracks whether a rebind is pending. With no variables or observed fields,
 * executeBindings only resets that flag.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentStripelightWifiDynamicBindingImpl extends FragmentStripelightWifiDynamicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the mapBindings array; slot 0 is the root. For example,
        // R.id.switchspeed_common is slot 6 and becomes switchspeedCommon.
        sViewsWithIds = new SparseIntArray();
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
     * Every bit is set at first; the constructor's invalidateAll then narrows it to bit 0, and
     * nonzero means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root view is kept here because the parent has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentStripelightWifiDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStripelightWifiDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must follow the parent constructor's parameter order; a view of
        // another class fails with ClassCastException here.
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
        // The tag is cleared before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit is set, and requestRebind schedules executeBindings for
                // later rather than running it now.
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
        // Resetting the flag is all the rebind does; hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
