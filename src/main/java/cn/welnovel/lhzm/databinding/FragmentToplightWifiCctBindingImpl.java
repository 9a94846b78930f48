/*
 * Builds the CCT binding from an inflated tree. mapBindings fills a 9-slot array using
 * sViewsWithIds, and the constructor casts the slots into the parent's fields. The dirty-flag
 * methods run a rebind cycle that only clears mDirtyFlags, since nothing is bound. There is no
 * separate root field, because the root is the parent's llContent.
 */
package cn.welnovel.lhzm.databinding;

import cn.welnovel.lhzm.R;

public class FragmentToplightWifiCctBindingImpl extends FragmentToplightWifiCctBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is the root and has no entry here; the eight ids take slots 1 to 8, for example
     * R.id.seekbarBrig → 8 → seekbarBrig.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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

    public FragmentToplightWifiCctBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 9 slots: the eight mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentToplightWifiCctBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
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
        // llContent comes from bindings[0], the root, so clearing its tag here does what the other
        // bindings do with their mboundView0.
        this.llContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag used; the field starts with every bit set, and
                // executeBindings resets it to 0.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and keeps nothing, as there are no variable fields.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
