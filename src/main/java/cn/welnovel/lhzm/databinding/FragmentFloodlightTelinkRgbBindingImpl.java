/*
 * Concrete binding for the RGB layout: it maps the layout's view ids to slots 1 to 7, lets
 * mapBindings fill an eight-slot array from the root, and casts each slot into the base
 * constructor. Slot 0 is the root LinearLayout, which the base class also exposes as llContent, so
 * no separate root field is kept. No variables or expressions are bound, so the rebind cycle only
 * moves a dirty flag between invalidateAll and executeBindings.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentFloodlightTelinkRgbBindingImpl extends FragmentFloodlightTelinkRgbBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The slot numbers here must match the indices cast in the private constructor; slot 0 is left
   * for the root, which is why mapBindings gets a size of 8.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.arc_seek_bar, 1);
    sViewsWithIds.put(R.id.colorPickerView, 2);
    sViewsWithIds.put(R.id.iv_pick_color, 3);
    sViewsWithIds.put(R.id.bottom_module, 4);
    sViewsWithIds.put(R.id.colorBlockListViewFix, 5);
    sViewsWithIds.put(R.id.colorBlockListViewVary, 6);
    sViewsWithIds.put(R.id.seekbarBrig, 7);
  }

  public FragmentFloodlightTelinkRgbBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentFloodlightTelinkRgbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order: for example, bottomModule reads bindings[4]
    // because bottom_module was given slot 4, and llContent reads the root from bindings[0].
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
    // llContent is the root, so this clears the root's tag; setRootTag then records this binding
    // on the root view.
    this.llContent.setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags to 0x1, replacing its all-ones initial value, and requests a rebind.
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
    // Nothing is stored; every variable id is reported as set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flags to 0, after which hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
