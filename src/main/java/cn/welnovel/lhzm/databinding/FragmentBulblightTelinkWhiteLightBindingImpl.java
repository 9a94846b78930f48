/*
 * Binds the white-light fragment layout's views to typed fields. A static table assigns each view
 * that has an id its own slot. The constructor has the view tree walked into a nine-slot array and
 * hands those slots to the base class. A single dirty-flag word tracks whether a rebind is
 * pending, and because the layout declares no variables, a rebind only clears that flag.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentBulblightTelinkWhiteLightBindingImpl extends FragmentBulblightTelinkWhiteLightBinding  {

    /**
     * Null because the layout pulls in no include tags, so mapBindings has no included layouts to
     * expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids start at 1; for example, the tv_progress view lands in bindings[2].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_vertical, 1);
        sViewsWithIds.put(R.id.tv_progress, 2);
        sViewsWithIds.put(R.id.scrollLightView, 3);
        sViewsWithIds.put(R.id.rl_transverse, 4);
        sViewsWithIds.put(R.id.tv_rl, 5);
        sViewsWithIds.put(R.id.luminance, 6);
        sViewsWithIds.put(R.id.tv_progress_two, 7);
        sViewsWithIds.put(R.id.brightnesscontrolview, 8);
    }

    public FragmentBulblightTelinkWhiteLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has nine slots: the root at index 0 plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBulblightTelinkWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot order.
        // bindings[0], the root RelativeLayout, goes fourth, and a cast that names the wrong
        // widget type throws ClassCastException during inflation.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.BrightnessControlView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clears the root's layout tag so the root is not bound a second time. setRootTag then
        // records this binding on the root so a later bind call can find it.
        this.rlBulblighttelink.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right after construction so the first rebind gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables to track separately.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the base constructor, so no observable is registered to
        // call in here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing bindings only zeroes the flag,
            // and hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
