/*
 * Concrete binding for fragment_downlight_sigmesh_cct. mapBindings fills a nine-slot array from
 * the id table, and the private constructor casts the slots into the parent's fields. The root
 * LinearLayout is exposed as llContent instead of being kept privately. The dirty-flag methods
 * only record that a rebind is pending, and executeBindings clears that record without touching
 * the views.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentDownlightSigmeshCctBindingImpl extends FragmentDownlightSigmeshCctBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 8 follow this table and slot 0 is the root. For example, R.id.cct_seekbarBrig
    // takes slot 8 and becomes cctSeekbarBrig.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arc_seek_bar, 1);
    sViewsWithIds.put(R.id.ll_temp_center, 2);
    sViewsWithIds.put(R.id.iv_light_bulb, 3);
    sViewsWithIds.put(R.id.tv_cct_tips, 4);
    sViewsWithIds.put(R.id.bottom_module, 5);
    sViewsWithIds.put(R.id.colorBlockListViewFix, 6);
    sViewsWithIds.put(R.id.colorBlockListViewVary, 7);
    sViewsWithIds.put(R.id.cct_seekbarBrig, 8);
  }

  public FragmentDownlightSigmeshCctBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 9 is the root slot plus the eight ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentDownlightSigmeshCctBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, is passed as llContent and slot 2 as llTempCenter. Both are LinearLayouts,
    // as is bottomModule from slot 5, so only these indices keep them apart.
    super(bindingComponent, root, 0
        , (cn.welnovel.lhzm.widget.ArcSeekBar) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[8]
        , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[6]
        , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[7]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    // Goes through llContent because that public field is the root view.
    this.llContent.setTag(null);
    setRootTag(root);
    // Leaves bit 0 set and requests a rebind, so hasPendingBindings is true until executeBindings
    // runs.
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
    // The variable id and value are ignored, and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no local fields registered, this never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resets the flags under the lock shared with invalidateAll and hasPendingBindings. No view is
    // updated.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
