/*
 * Concrete binding for the CCT layout. The constructor walks the inflated tree once and collects
 * the views it needs into a nine-slot array. It passes them to the abstract parent, then schedules
 * the first rebind. A single dirty flag, guarded by synchronizing on the instance, records whether
 * a rebind is pending: invalidateAll sets it and executeBindings clears it. No variables or
 * observed fields exist here, so a rebind does nothing except clear the flag.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentStripelightWifiCctBindingImpl extends FragmentStripelightWifiCctBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns, with slot 0
        // reserved for the root. For example, R.id.seekbarBrig goes to slot 8 and ends up as
        // seekbarBrig.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.ll_temp_center, 2);
        sViewsWithIds.put(R.id.iv_light_bulb, 3);
        sViewsWithIds.put(R.id.tv_cct_tips, 4);
        sViewsWithIds.put(R.id.bottom_module, 5);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 6);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 7);
        sViewsWithIds.put(R.id.seekbarBrig, 8);
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentStripelightWifiCctBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root at index 0 plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStripelightWifiCctBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose class differs from its cast here fails with ClassCastException during
        // construction. The root LinearLayout in slot 0 doubles as the public llContent field.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ArcSeekBar) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[6]
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // The root's tag is cleared first; setRootTag then links the root view back to this
        // binding so it can be looked up from the view.
        this.llContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; requestRebind schedules executeBindings instead of
                // running it immediately.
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
            // Clearing the flag is the whole rebind; hasPendingBindings returns false afterwards
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
