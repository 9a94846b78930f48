/*
 * Concrete binding for fragment_common_dynamic. A static table maps each view id to an array slot,
 * mapBindings fills a nine-slot array by walking the inflated hierarchy, and the private
 * constructor casts those slots into the parent's fields. No view is updated from data. The
 * dirty-flag methods only record whether a rebind is pending, and executeBindings simply clears
 * that record.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentCommonDynamicBindingImpl extends FragmentCommonDynamicBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no included layouts registered, mapBindings has nothing to bind as a nested layout.
    sIncludes = null;
    // Slot 0 is reserved for the root view, so ids start at 1. For example, R.id.sv_content takes
    // slot 1 and comes back as bindings[1], the ScrollView passed as svContent.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sv_content, 1);
    sViewsWithIds.put(R.id.switch_style, 2);
    sViewsWithIds.put(R.id.set_color_desc, 3);
    sViewsWithIds.put(R.id.colorBlockListView, 4);
    sViewsWithIds.put(R.id.switchSpeed, 5);
    sViewsWithIds.put(R.id.switchspeed_common, 6);
    sViewsWithIds.put(R.id.ll_brightness, 7);
    sViewsWithIds.put(R.id.seekbarBrig, 8);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * The count 9 is the array size: the root at index 0 plus the eight ids in sViewsWithIds. Adding
   * an id needs both a table entry and a larger count.
   */
  public FragmentCommonDynamicBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  /**
   * Each slot is cast to the widget type the parent field expects. If the layout holds a different
   * type at that id, construction fails here with a ClassCastException.
   */
  private FragmentCommonDynamicBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (cn.welnovel.lhzm.widget.ColorBlockListView) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ScrollView) bindings[1]
        , (cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView) bindings[5]
        , (cn.welnovel.lhzm.widget.SwitchDynamicStyleView) bindings[2]
        , (cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView) bindings[6]
        );
    // Index 0 is the outer LinearLayout. It has no entry in sViewsWithIds, so it is kept in a
    // private field instead of a public one.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so the binding can be found again from that view.
    setRootTag(root);
    // Field initialisers have already set every dirty bit. invalidateAll narrows the flags to bit
    // 0 and schedules a rebind, so hasPendingBindings reports true until executeBindings runs.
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
    // Ignores both the variable id and the value, and returns true for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields were passed to super, so nothing is observed and no change ever asks for a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes the same lock as invalidateAll and hasPendingBindings, and only resets the flags to
    // zero. No view is touched.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
