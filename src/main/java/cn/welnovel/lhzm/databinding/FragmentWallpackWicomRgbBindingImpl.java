/*
 * Fills the RGB fragment binding's view fields by locating its views in an inflated tree. A static
 * table maps seven view ids to slots 1 to 7, and mapBindings puts the root, exposed as llContent,
 * in slot 0. The private constructor casts each slot to its widget type and passes them to the
 * parent constructor. The dirty-flag methods then keep the rebind cycle running, although the
 * layout binds no variables.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentWallpackWicomRgbBindingImpl extends FragmentWallpackWicomRgbBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; views without an id entry here are not
     * captured.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay below the array size of 8 passed to mapBindings, and slot 0 is
        // kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arc_seek_bar, 1);
        sViewsWithIds.put(R.id.colorPickerView, 2);
        sViewsWithIds.put(R.id.iv_pick_color, 3);
        sViewsWithIds.put(R.id.bottom_module, 4);
        sViewsWithIds.put(R.id.colorBlockListViewFix, 5);
        sViewsWithIds.put(R.id.colorBlockListViewVary, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
    }

    public FragmentWallpackWicomRgbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once, returning an Object array with 8 slots: the root at 0
        // and the seven id-mapped views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWallpackWicomRgbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; for example,
        // slot 0 (the root LinearLayout) goes in as llContent.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ArcSeekBar) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[5]
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[6]
            , (cn.welnovel.lhzm.widget.colorpicker.ColorPickerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[7]
            );
        // The root's tag is cleared before setRootTag stores this binding on it, so a later bind
        // on the root finds this object.
        this.llContent.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only bit 0, since this layout has no variables or expressions needing their own
        // bits.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind was requested but executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing, since this layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so executing bindings only clears the dirty bits,
        // which makes hasPendingBindings report false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
