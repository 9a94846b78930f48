/*
 * Binds the table-lamp activity layout: a root ConstraintLayout, one included title-bar layout and
 * eight views found by id. The public constructor has mapBindings scan the inflated tree into a
 * ten-slot array, and the private constructor passes those slots to the parent's fields.
 * mDirtyFlags, guarded by this object's lock, records pending work: invalidateAll and title-bar
 * field changes set bits, requestRebind schedules executeBindings, and executeBindings clears the
 * bits and runs the title bar's pass. No view of this layout is itself bound to data.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class ActivityTableLampBindingImpl extends ActivityTableLampBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 10 matches the slot count. The include entry sits under index 0 because the
        // title bar is a direct child of the root, and its binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"widget_title_bar_layout"},
            new int[] {1},
            new int[] {R.layout.widget_title_bar_layout});
        // Each id maps to the slot mapBindings stores that view in. Slots 0 (root) and 1 (include)
        // are placed by the include table, so only 2 to 9 appear here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flContainer, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.bottomTab, 4);
        sViewsWithIds.put(R.id.but_apply, 5);
        sViewsWithIds.put(R.id.but_apply_text, 6);
        sViewsWithIds.put(R.id.but_apply_icon, 7);
        sViewsWithIds.put(R.id.but_switch_loading, 8);
        sViewsWithIds.put(R.id.add_timing, 9);
    }
    
    /**
     * Bit 0x1 marks a title-bar field change and 0x2 a full invalidation. Starting at -1L sets
     * every bit, so hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public ActivityTableLampBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are cast in the parent constructor's parameter order; for example, slot 9 (add_timing)
     * goes first as addTiming. The 1 reserves one observed local field, id 0, for the title bar.
     */
    private ActivityTableLampBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (cn.welnovel.lhzm.widget.SwitchButtonView) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (com.library.databinding.WidgetTitleBarLayoutBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it to place the view in slot 0.
        this.mboundView0.setTag(null);
        // Makes this binding the container of the title bar, so rebind requests from the child
        // reach this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is absorbed into the full
                // invalidation.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, because executeBindings here only runs the title bar's
        // pass.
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
        // Own flags are clear at this point, so a pass still pending in the title bar counts as
        // pending here.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included title bar observes the same lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.library.databinding.WidgetTitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(com.library.databinding.WidgetTitleBarLayoutBinding TitleBar, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true. Any other id leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs. A change that arrives during the pass sets
            // a new bit, which hasPendingBindings then reports.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
}
