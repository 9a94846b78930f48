/*
 * Maps the white-light layout's views into FragmentTableLampWhiteLightBinding: mapBindings fills a
 * nine-slot array, the root in slot 0 and eight views found by id in slots 1 to 8, and the private
 * constructor casts each slot and passes it on in the parent's field order. It then attaches this
 * binding to the root and marks it dirty. No variables or observed fields exist, so a rebind only
 * clears the dirty flag.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTableLampWhiteLightBindingImpl extends FragmentTableLampWhiteLightBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow this table, not the constructor's argument order; tv_progress, for
        // example, gets slot 2, which is passed as the seventh view, tvProgress.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.fl_vertical, 1);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.tv_progress, 2);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.scrollLightView, 3);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.rl_transverse, 4);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.tv_rl, 5);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.luminance, 6);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.tv_progress_two, 7);
        sViewsWithIds.put(cn.welnovel.lhzm.R.id.brightnesscontrolview, 8);
    }

    public FragmentTableLampWhiteLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is one root slot plus the eight ids above; sIncludes is null, so no included layout
        // is expanded.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTableLampWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and becomes rlWiComDownLight, so the layout's root must be a
        // RelativeLayout or the cast throws.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.BrightnessControlView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clears the root's plain view tag; setRootTag then attaches this binding to the root so
        // the library can find it from the view.
        this.rlWiComDownLight.setTag(null);
        setRootTag(root);
        // Turns the all-ones start value of mDirtyFlags into 0x1 and schedules a rebind.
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
        // With no variable fields, the value is dropped and true comes back for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so the pass only resets the flags and hasPendingBindings turns
        // false.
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
