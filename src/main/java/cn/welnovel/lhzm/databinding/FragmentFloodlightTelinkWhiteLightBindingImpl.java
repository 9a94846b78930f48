/*
 * Concrete binding for the white light layout. mapBindings fills a three-slot array from the root,
 * with tv_progress at slot 1, scrollLightView at slot 2 and the root LinearLayout at slot 0, and
 * the private constructor casts the slots into the base class. No variables or expressions are
 * bound, so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentFloodlightTelinkWhiteLightBindingImpl extends FragmentFloodlightTelinkWhiteLightBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Three slots in total: the two ids below, plus slot 0 for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_progress, 1);
    sViewsWithIds.put(R.id.scrollLightView, 2);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentFloodlightTelinkWhiteLightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentFloodlightTelinkWhiteLightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // scrollLightView comes first in the base constructor, so slot 2 is passed before slot 1.
    super(bindingComponent, root, 0
      , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag; setRootTag then records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x1 and requests a rebind.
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
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing to update, so this only resets the flags to 0, after which hasPendingBindings
    // returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
