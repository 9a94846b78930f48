/*
 * Concrete binding for fragment_common_rgb. mapBindings walks the inflated tree into an eight-slot
 * array using the id table, and the private constructor casts those slots into the parent's
 * fields. The root LinearLayout is itself exposed as llContent, so there is no private root field.
 * The dirty-flag methods only record a pending rebind, and executeBindings clears it without
 * updating any view.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentCommonRgbBindingImpl extends FragmentCommonRgbBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 holds the root and the ids fill slots 1 to 7. For instance, R.id.bottom_module takes
    // slot 4, which reaches the parent as bottomModule.
    sViewsWithIds.put(R.id.arc_seek_bar, 1);
    sViewsWithIds.put(R.id.colorPickerView, 2);
    sViewsWithIds.put(R.id.iv_pick_color, 3);
    sViewsWithIds.put(R.id.bottom_module, 4);
    sViewsWithIds.put(R.id.colorBlockListViewFix, 5);
    sViewsWithIds.put(R.id.colorBlockListViewVary, 6);
    sViewsWithIds.put(R.id.seekbarBrig, 7);
  }

  public FragmentCommonRgbBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 8 is one root slot plus the seven table entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentCommonRgbBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[0] is passed as llContent, which makes that public field the root layout. The two
    // colour-block lists come from slots 5 and 6, in Fix then Vary order.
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
    // Goes through the public llContent field because that field is the root view here.
    this.llContent.setTag(null);
    setRootTag(root);
    // Leaves only bit 0 set and requests a rebind, so hasPendingBindings reports true until
    // executeBindings clears the flags.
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
    // Any variable id and value are ignored, and true is returned every time.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields were registered, so false is returned and a rebind is never requested.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Shares the lock with invalidateAll and hasPendingBindings, and resets the flags without
    // touching any view.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
