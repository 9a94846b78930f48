/*
 * Binds the downlight wicom layout and keeps its included title bar binding in step with it. The
 * constructor fills a ten-slot array: slot 0 is the root ConstraintLayout, slot 1 is the title bar
 * binding, and slots 2 to 9 hold the id-mapped views. It then registers the title bar as observed
 * local field 0. Two dirty bits drive the cycle: invalidation sets 0x2, and a change reported by
 * the title bar sets 0x1. Each of invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings also forwards to the title bar.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.BR;
import cn.welnovel.lhzm.R;

import com.library.databinding.WidgetTitleBarLayoutBinding;

public class ActivityDownlightWicomBindingImpl extends ActivityDownlightWicomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the ten slots. The include sits under slot 0, the root, and its binding is
        // stored in slot 1 with the widget_title_bar_layout resource.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"widget_title_bar_layout"},
            new int[] {1},
            new int[] {cn.welnovel.lhzm.R.layout.widget_title_bar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the casts in the private constructor; for example,
        // but_switch_loading maps to slot 8, which is cast to SwitchButtonView.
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

    public ActivityDownlightWicomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, the included binding and eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityDownlightWicomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the title bar binding, which becomes local field 0 in onFieldChange.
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
        // Registers the title bar so that its changes are reported here through onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit; it replaces any earlier flags rather than
                // adding to them.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child too, so a full refresh covers the title bar's own bindings.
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
        // The child can have work pending while this binding's flags are zero, so both are
        // checked.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title bar the same lifecycle owner, so any lifecycle-bound data inside it
        // follows this screen.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar registered in the constructor.
                return onChangeTitleBar((WidgetTitleBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(WidgetTitleBarLayoutBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // BR._all signals that the whole child changed. Bit 0x1 is set, and returning true
            // makes the runtime schedule a rebind. For example, flags 0 become 0x1, so
            // hasPendingBindings returns true until executeBindings runs.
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
            // Clears the flags before running the child's bindings, so a change raised during that
            // run sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the title bar as part of this pass.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
        flag mapping end*/
}
