/*
 * Binds the sig mesh layout, whose only observed piece is the included title bar binding.
 * Construction walks the tree into ten slots (root at 0, title bar at 1, mapped views at 2 to 9),
 * casts them into the parent's fields and registers the title bar as local field 0. Afterwards,
 * invalidation sets bit 0x2, and a whole-child change from the title bar sets bit 0x1. Either bit
 * makes hasPendingBindings true until executeBindings clears them and runs the child's pending
 * bindings. Lifecycle owner and invalidation are passed down to the title bar.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.BR;
import cn.welnovel.lhzm.R;

import com.library.databinding.WidgetTitleBarLayoutBinding;

public class ActivitySigMeshBindingImpl extends ActivitySigMeshBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten entries to match the lookup array. The include is declared on slot 0, the root, with
        // its binding placed in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"widget_title_bar_layout"},
            new int[] {1},
            new int[] {cn.welnovel.lhzm.R.layout.widget_title_bar_layout});
        // Each id gets a fixed slot used by the casts below; for example, add_timing goes to slot
        // 9, cast to AppCompatImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flContainer, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.bottomTab, 4);
        sViewsWithIds.put(R.id.but_apply, 5);
        sViewsWithIds.put(R.id.but_apply_text, 6);
        sViewsWithIds.put(R.id.but_apply_icon, 7);
        sViewsWithIds.put(R.id.but_switch_loading, 8);
        sViewsWithIds.put(R.id.add_timing, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySigMeshBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots in total: root, title bar binding, and eight views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySigMeshBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the title bar binding is observed, as field 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (cn.welnovel.lhzm.widget.SwitchButtonView) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (WidgetTitleBarLayoutBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Without this registration, title bar changes would never reach onFieldChange.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Starts with bit 0x2 set and a rebind requested, replacing the initial all-ones flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing resets any earlier bits to the single invalidate-all
                // bit.
                mDirtyFlags = 0x2L;
        }
        // Also marks every binding in the title bar dirty.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work held only by the child, even when this binding's flags are zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the title bar bound to the same lifecycle owner as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything; no field here keeps a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the title bar, so the object is cast to its binding type.
                return onChangeTitleBar((WidgetTitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(WidgetTitleBarLayoutBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change sets bit 0x1; any other field id returns false and
            // requests nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, so changes raised while the child binds set new bits rather
            // than being lost.
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings within this pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
        flag mapping end*/
}
