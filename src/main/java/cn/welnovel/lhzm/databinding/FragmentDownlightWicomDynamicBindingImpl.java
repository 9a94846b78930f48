/*
 * Concrete binding for the dynamic layout. Seven view ids map to slots 1 to 7, and mapBindings
 * walks the root LinearLayout into an eight-slot array. The private constructor casts each slot to
 * its view type before passing it to the parent. The layout defines no variables or expressions,
 * so binding work amounts to setting and clearing one dirty flag.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentDownlightWicomDynamicBindingImpl extends FragmentDownlightWicomDynamicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into the mapBindings array; for example seekbarBrig maps to 7
        // and switchSpeed to 5, which is why those two bars are read from bindings[7] and
        // bindings[5].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 1);
        sViewsWithIds.put(R.id.switch_style, 2);
        sViewsWithIds.put(R.id.set_color_desc, 3);
        sViewsWithIds.put(R.id.colorBlockListView, 4);
        sViewsWithIds.put(R.id.switchSpeed, 5);
        sViewsWithIds.put(R.id.ll_brightness, 6);
        sViewsWithIds.put(R.id.seekbarBrig, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDownlightWicomDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDownlightWicomDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so the index for each
        // cast comes from the table above.
        super(bindingComponent, root, 0
            , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[1]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[5]
            , (cn.welnovel.lhzm.widget.SwitchDynamicStyleView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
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
