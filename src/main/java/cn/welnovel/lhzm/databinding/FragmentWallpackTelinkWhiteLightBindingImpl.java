/*
 * Connects the white-light layout's bound views to the parent fields: tv_progress takes slot 1,
 * scrollLightView slot 2 and the root LinearLayout slot 0, all filled by mapBindings from the
 * inflated tree. The constructor then tags the root with this binding and schedules one pass. That
 * pass only clears the dirty flag, because the class binds no variables.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentWallpackTelinkWhiteLightBindingImpl extends FragmentWallpackTelinkWhiteLightBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray ();
        sViewsWithIds.put (R.id.tv_progress, 1);
        sViewsWithIds.put (R.id.scrollLightView, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentWallpackTelinkWhiteLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three entries: the root at 0 plus the two table slots.
        this (bindingComponent, root, mapBindings (bindingComponent, root, 3, sIncludes, sViewsWithIds ));
    }

    private FragmentWallpackTelinkWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed before slot 1 because the parent constructor takes scrollLightView
        // before tvProgress.
        super (bindingComponent, root, 0
                , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // The root has no id in the table, so it is held here rather than in the parent's fields.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag (null);
        setRootTag (root);
        // Sets the single dirty bit and schedules a pass, so hasPendingBindings stays true until
        // that pass runs.
        invalidateAll ();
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
