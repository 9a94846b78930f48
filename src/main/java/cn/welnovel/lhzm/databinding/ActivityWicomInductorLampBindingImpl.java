/*
 * Connects the activity_wicom_inductor_lamp layout to its abstract binding. It finds a
 * ConstraintLayout root, one included title bar and four id-named views in six slots. The public
 * constructor runs mapBindings, the private one fills the parent's fields and invalidates
 * everything. Title-bar changes and invalidations set bits in mDirtyFlags under this object's
 * lock. executeBindings clears them and runs the title bar's pass, because no view of this layout
 * is bound to data.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class ActivityWicomInductorLampBindingImpl extends ActivityWicomInductorLampBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root and parent of the include, 1 is the title bar, and 2 to 5 are
        // the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"widget_title_bar_layout"},
            new int[] {1},
            new int[] {R.layout.widget_title_bar_layout});
        // Ids mapped to slots; for example, question_button at 2 later becomes questionButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.question_button, 2);
        sViewsWithIds.put(R.id.flContainer, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.bottomTab, 5);
    }
    
    /**
     * 0x2 means full invalidation and 0x1 a title-bar change. -1L sets every bit until the first
     * pass or invalidation.
     */
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWicomInductorLampBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWicomInductorLampBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field (id 0, the title bar). The casts reorder slots to the parameter
        // order; for example, slot 5 (bottomTab) is passed first.
        super(bindingComponent, root, 1
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.library.databinding.WidgetTitleBarLayoutBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the root tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Makes this binding the title bar's container, so the child's rebind requests reach this
        // binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, so the full-invalidation bit replaces any pending title-bar
                // bit.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the child, since this binding's pass consists of the child's pass.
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
        // Own flags are zero here; the result then depends on whether the title bar still has
        // work.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; true is returned for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title bar uses the same lifecycle owner.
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
        // Only field id 0 marks bit 0x1 and returns true; other ids leave the flags untouched.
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
            // Reset before the child pass, so a change during that pass sets a new bit and a later
            // pass follows.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
}
