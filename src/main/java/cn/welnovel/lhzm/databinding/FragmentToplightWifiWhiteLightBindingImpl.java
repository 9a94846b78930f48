/*
 * Connects the white-light layout's LinearLayout root and two id'd children to typed fields. The
 * layout has no data expressions. The constructors map a 3-slot array, cast slots 1 and 2 into the
 * superclass, keep slot 0 as the root, and mark the binding dirty. The dirty flag is read and
 * written only under the object's lock.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentToplightWifiWhiteLightBindingImpl extends FragmentToplightWifiWhiteLightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Root takes slot 0, so tv_progress gets slot 1 and scrollLightView gets slot 2.
        sViewsWithIds.put(R.id.tv_progress, 1);
        sViewsWithIds.put(R.id.scrollLightView, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentToplightWifiWhiteLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the two mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentToplightWifiWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, view first and text second, so slot 2 comes
        // before slot 1; a cast that does not match the layout throws ClassCastException.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The superclass has no field for the root, so it is held here; its binding tag is cleared
        // once its slot is known.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit means a rebind is pending; requestRebind schedules
                // executeBindings to clear it.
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
        // No expressions to apply; clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
