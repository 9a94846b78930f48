/*
 * Connects an inflated countdown layout to FragmentTableLampCountdownBinding. mapBindings fills an
 * eight-slot array, with slots 2 to 7 found by id and slots 0 and 1 without ids, and the private
 * constructor stores them. The flag methods keep a one-bit dirty state that executeBindings
 * clears, with nothing else bound.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentTableLampCountdownBindingImpl extends FragmentTableLampCountdownBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 2 because slot 0 is the root and slot 1 is a FrameLayout that has no
        // id.
        sViewsWithIds.put(R.id.chose_time_area_for_the_table_light_count_down, 2);
        sViewsWithIds.put(R.id.lamp_model_timer_text_4, 3);
        sViewsWithIds.put(R.id.notice_for_exit_voice, 4);
        sViewsWithIds.put(R.id.text_model_time_day_4_4, 5);
        sViewsWithIds.put(R.id.btn_model_time_4, 6);
        sViewsWithIds.put(R.id.arrow_image_view4_4, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentTableLampCountdownBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers root slot 0, the id-less slot 1 and the six id slots 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTableLampCountdownBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 has no entry in the id table, so mapBindings finds this FrameLayout by its
        // binding tag; as with the root, the tag is cleared once the view is found.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called last, so the flag becomes 0x1 and a rebind is queued only after every view field
        // is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, and any nonzero value makes hasPendingBindings true.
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
        switch (variableId) {
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever calls for a rebind.
        switch (localFieldId) {
        }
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
