/*
 * Binds the downlight white-light layout to its base binding class. A static id table tells
 * mapBindings which slot each found view goes into. The private constructor casts those slots into
 * the base class's view fields. A single dirty bit then tracks whether a rebind is pending. The
 * layout declares no variables or observable fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear that bit, and a rebind never changes any view.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentDownlightWicomWhiteLightBindingImpl extends FragmentDownlightWicomWhiteLightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 are numbered here; slot 0 is filled by mapBindings with the layout's root
        // view, which has no entry in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_vertical, 1);
        sViewsWithIds.put(R.id.tv_progress, 2);
        sViewsWithIds.put(R.id.scrollLightView, 3);
        sViewsWithIds.put(R.id.rl_transverse, 4);
        sViewsWithIds.put(R.id.tv_rl, 5);
        sViewsWithIds.put(R.id.luminance, 6);
        sViewsWithIds.put(R.id.tv_progress_two, 7);
        sViewsWithIds.put(R.id.brightnesscontrolview, 8);
    }

    public FragmentDownlightWicomWhiteLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the highest slot plus one; a new view id needs a new slot and a larger
        // count, or its index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDownlightWicomWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because nothing observable is bound; each cast must
        // match the view's class in the layout or it throws ClassCastException.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.BrightnessControlView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clears the marker tag on this view; setRootTag then stores this binding on root so it
        // can be looked up from the view.
        this.rlWiComDownLight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0 rather than OR-ing it in, since bit 0 is the only bit used; the
                // lock pairs with executeBindings clearing the same field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending, so this returns true from construction until
            // the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
         // No variables exist, so any id is reported as accepted and the value is never stored.
         boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every change is reported as not requiring a rebind, consistent with zero tracked fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag to 0; with no expressions to evaluate, views keep whatever the
            // fragment code sets on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
