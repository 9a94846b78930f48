/*
 * Concrete binding for the colorful layout, whose content comes from an included
 * fragment_common_colorful layout held as a child binding. The static sIncludes table tells
 * mapBindings to build that child in slot 1, inside the root in slot 0. The constructor then
 * adopts the child through setContainedBinding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this object first and then forward the same
 * step to the child.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentSigMeshColorfulBindingImpl extends FragmentSigMeshColorfulBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The value 2 is the slot count: the root FrameLayout at slot 0 and the included binding
        // at slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // Index 0 names the view that holds the include. The three arrays give the include's
        // layout name, its target slot 1 and the layout resource used to bind it.
        sIncludes.setIncludes(0, 
            new String[] {"fragment_common_colorful"},
            new int[] {1},
            new int[] {R.layout.fragment_common_colorful});
        // No plain view ids are mapped, so the include is the only non-root slot.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final cn.welnovel.lhzm.databinding.FragmentCommonColorfulBinding mboundView01;

    public FragmentSigMeshColorfulBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSigMeshColorfulBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView01 = (cn.welnovel.lhzm.databinding.FragmentCommonColorfulBinding) bindings[1];
        // This makes the child report to this binding, so the child's rebinds are driven through
        // this binding's passes.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated as well, so a full refresh here also marks the included layout
        // for rebinding.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because the child rebinds through this
        // binding.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so that the child's lifecycle-aware work follows the same owner
        // as this binding.
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
        // executeBindingsOn runs the child's pending work within this same pass, after this
        // binding's own flag has been cleared.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
