/*
 * Builds the white-light binding from an inflated tree. mapBindings fills a 3-slot array using
 * sViewsWithIds, and the constructor casts the slots into the parent's two fields and keeps the
 * root LinearLayout. The dirty-flag methods run a rebind cycle that, with no variables, only
 * clears mDirtyFlags.
 */
package cn.welnovel.lhzm.databinding;

import cn.welnovel.lhzm.R;

public class FragmentToplightTelinkWhiteLightBindingImpl extends FragmentToplightTelinkWhiteLightBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is the root; tv_progress takes slot 1 and scrollLightView slot 2, which is why the
     * constructor passes bindings[2] before bindings[1].
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_progress, 1);
        sViewsWithIds.put(R.id.scrollLightView, 2);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentToplightTelinkWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 3 slots: the two mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentToplightTelinkWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's marker tag once mapping is done; setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-bits-set starting value to the single flag 0x1; executeBindings
                // resets it to 0.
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
        // Accepts any id and keeps nothing, since there are no variable fields.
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
