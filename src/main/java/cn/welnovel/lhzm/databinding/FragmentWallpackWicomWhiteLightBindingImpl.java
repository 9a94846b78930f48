/*
 * Builds the white-light fragment binding by locating its two named views in the inflated tree. An
 * id table puts tv_progress in slot 1 and scrollLightView in slot 2. mapBindings places the
 * LinearLayout root in slot 0, and that root is kept privately rather than exposed as a field.
 * After construction, the dirty-flag overrides run one empty bind pass, since the layout declares
 * no variables.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentWallpackWicomWhiteLightBindingImpl extends FragmentWallpackWicomWhiteLightBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot indices here must stay below the array size of 3 given to mapBindings.
        sViewsWithIds.put(R.id.tv_progress, 1);
        sViewsWithIds.put(R.id.scrollLightView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootView;

    public FragmentWallpackWicomWhiteLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two id-mapped views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentWallpackWicomWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 fills scrollLightView and slot 1 fills tvProgress, following the parent
        // constructor's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the root LinearLayout; it is held here because the parent declares no field
        // for it.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared so setRootTag can store this binding on the root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, marking that a bind pass is due.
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
        // Returns true for every id and keeps nothing, since this layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind pass, as there are no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
