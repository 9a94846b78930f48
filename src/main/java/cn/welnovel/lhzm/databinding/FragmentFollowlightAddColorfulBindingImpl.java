/*
 * Concrete binding for the add-colorful layout. A static table maps each child view id to a slot,
 * and mapBindings walks the inflated tree once to fill an eight-slot array whose slot 0 is the
 * root LinearLayout. The constructor then hands those slots to the parent's fields. With no
 * variables or observed fields, the dirty-flag cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears one flag and never touches a view.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentFollowlightAddColorfulBindingImpl extends FragmentFollowlightAddColorfulBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 must match the casts in the private constructor. For example,
        // R.id.iv_colorful is stored as 3, so bindings[3] is cast to ImageView and becomes
        // ivColorful. Adding a view needs a new slot here, a larger count in mapBindings and a
        // matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 1);
        sViewsWithIds.put(R.id.rc_types, 2);
        sViewsWithIds.put(R.id.iv_colorful, 3);
        sViewsWithIds.put(R.id.mode_wheelView, 4);
        sViewsWithIds.put(R.id.switchSpeed, 5);
        sViewsWithIds.put(R.id.ll_brightness, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
    }
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;

    public FragmentFollowlightAddColorfulBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the root slot plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFollowlightAddColorfulBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable local fields, which agrees with
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (cn.welnovel.lhzm.widget.WheelView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[7]
            , (android.widget.ScrollView) bindings[1]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[5]
            );
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root, which mapBindings used while walking the tree.
        // setRootTag then associates this binding with the root view.
        this.rootLinearLayout.setTag(null);
        setRootTag(root);
        // Java runs field initializers before this body, so this call replaces the all-ones
        // starting value of mDirtyFlags with 1 and schedules the first rebind.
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
        // Reports true only between invalidateAll and the next executeBindings, because those are
        // the two writers of the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag and sets no view property, so the first rebind just makes
        // hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every read and write in the methods above happens under synchronized(this); the all-ones
     * start value lasts only until the constructor body runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
