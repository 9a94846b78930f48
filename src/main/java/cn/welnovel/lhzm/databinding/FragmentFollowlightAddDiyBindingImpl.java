/*
 * Concrete binding for the add-diy layout. mapBindings fills an eight-slot array from the id
 * table, and the constructor routes each slot to the parent field of the same view. Unlike the
 * colorful bindings, slot 0, the root, is exposed as the public llContent rather than held
 * privately. The dirty flag is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings, and no view is updated in that cycle.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentFollowlightAddDiyBindingImpl extends FragmentFollowlightAddDiyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each number is a slot in the mapBindings array. For example, R.id.colorBlockListView is
        // stored as 4, so bindings[4] is cast to ColorBlockListView. A new view needs an entry
        // here, a larger array size and a matching cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 1);
        sViewsWithIds.put(R.id.ll_way_more, 2);
        sViewsWithIds.put(R.id.tv_way, 3);
        sViewsWithIds.put(R.id.colorBlockListView, 4);
        sViewsWithIds.put(R.id.switchSpeed, 5);
        sViewsWithIds.put(R.id.ll_brightness, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
    }

    public FragmentFollowlightAddDiyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight is the root plus the seven table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFollowlightAddDiyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, passed as llContent, so this class needs no separate root
        // field.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[7]
            , (android.widget.ScrollView) bindings[1]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The root tag mapBindings relied on is cleared through llContent, which is the root.
        // setRootTag then links this binding to the root view.
        this.llContent.setTag(null);
        setRootTag(root);
        // Field initializers have already run, so mDirtyFlags goes from all ones to 1 here and the
        // first rebind is requested.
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
    /**
     * Accessed under synchronized(this) in invalidateAll, hasPendingBindings and executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
