/*
 * Concrete binding for the same layout. It finds the views by walking the inflated tree once,
 * hands them to the parent constructor, and tracks pending work in one long flag word. With no
 * variables and no observed fields, a rebind only clears that word. So the binding starts out
 * pending and reports no pending work after its first executeBindings.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentDownlightSigmeshRgbBindingImpl extends FragmentDownlightSigmeshRgbBinding {

  /**
   * Null because this layout wires in no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
   * take slots 1 to 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arc_seek_bar, 1);
    sViewsWithIds.put(R.id.colorPickerView, 2);
    sViewsWithIds.put(R.id.iv_pick_color, 3);
    sViewsWithIds.put(R.id.bottom_module, 4);
    sViewsWithIds.put(R.id.colorBlockListViewFix, 5);
    sViewsWithIds.put(R.id.colorBlockListViewVary, 6);
    sViewsWithIds.put(R.id.rgb_seekbarBrig, 7);
  }

  public FragmentDownlightSigmeshRgbBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 8 covers the root plus the seven id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentDownlightSigmeshRgbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are matched by index, not by parameter order. For example, R.id.colorBlockListViewFix
    // was put at 5, so bindings[5] becomes colorBlockListViewFix, and the root at bindings[0]
    // becomes llContent. The 0 passed first means no observable fields are tracked.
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
    // Clears the root's tag once the root is captured, then setRootTag stores this binding on the
    // root so it can be looked up from the view.
    this.llContent.setTag(null);
    setRootTag(root);
    // Marks work as pending so the first scheduled pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only bit this class uses; any nonzero value counts as pending.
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
      // Stores nothing and reports every id as accepted.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There are no expressions to apply, so running a rebind only clears the pending state,
        // under the same lock that invalidateAll uses.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
