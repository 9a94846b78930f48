/*
 * Concrete binding for the dynamic layout: the constructor walks the inflated tree once with
 * mapBindings, using a static id-to-slot table, and hands the views it finds to the abstract
 * parent. The layout declares no variables or expressions, so the dirty flag only records that the
 * first bind is due, and executeBindings has nothing to write beyond clearing it.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentToplightTelinkDynamicBindingImpl extends FragmentToplightTelinkDynamicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so
        // these slots run 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 1);
        sViewsWithIds.put(R.id.switch_style, 2);
        sViewsWithIds.put(R.id.set_color_desc, 3);
        sViewsWithIds.put(R.id.colorBlockListView, 4);
        sViewsWithIds.put(R.id.switchSpeed, 5);
        sViewsWithIds.put(R.id.ll_brightness, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentToplightTelinkDynamicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots, the root plus the seven ids above, and the private
        // constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentToplightTelinkDynamicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing observable is bound; each cast reads the slot its
        // id got in the table, e.g. switchStyle from slot 2.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[1]
            , (cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView) bindings[5]
            , (cn.welnovel.lhzm.widget.SwitchDynamicStyleView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared first, then setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any id is answered with true and nothing is stored.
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
            // With no bound expressions, clearing the flags is all executing does, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
