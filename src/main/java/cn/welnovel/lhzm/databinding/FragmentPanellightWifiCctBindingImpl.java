/*
 * Fills the CCT panel binding by locating its views once and tracking a single dirty bit for
 * rebinding. The constructor sorts the views into a slot array: slot 0 is the root and slots 1 to
 * 8 come from the id table in the static block. It then clears the root's tag, tags the root with
 * this binding and marks everything dirty. executeBindings writes nothing to the views; it only
 * clears the flag, so hasPendingBindings turns false once a rebind has run.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentPanellightWifiCctBindingImpl extends FragmentPanellightWifiCctBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the bindings array that the constructor unpacks; the
        // indices must stay consistent with the casts there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.ll_temp_center, 2);
        sViewsWithIds.put(R.id.iv_light_bulb, 3);
        sViewsWithIds.put(R.id.tv_cct_tips, 4);
        sViewsWithIds.put(R.id.bottom_module, 5);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 6);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 7);
        sViewsWithIds.put(R.id.seekbarBrig, 8);
    }

    public FragmentPanellightWifiCctBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the highest slot in sViewsWithIds (8) plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the superclass constructor expects; slot 0 (the root)
     * becomes llContent, and the other slots follow the id table.
     */
    private FragmentPanellightWifiCctBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tag that was used to find the root while mapping, so it no longer holds a
        // layout marker.
        this.llContent.setTag(null);
        // Links the root view to this binding so that a later bind(view) on the same root can find
        // it.
        setRootTag(root);
        // Sets the first pass to pending so the binding is applied at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; setting it replaces the all-ones starting value with a
                // single pending flag.
                mDirtyFlags = 0x1L;
        }
        // Asks the library to schedule executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field can trigger a rebind, so every change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending flag under the same lock as invalidateAll; no view values are
            // written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
