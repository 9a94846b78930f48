/*
 * Concrete binding for fragment_common_white_light. It maps a three-slot array, the root
 * LinearLayout plus two views with ids, and hands the two id views to the parent constructor. The
 * root stays in a private field. The dirty-flag methods only note a pending rebind, which
 * executeBindings clears without changing any view.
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

public class FragmentCommonWhiteLightBindingImpl extends FragmentCommonWhiteLightBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tv_progress takes slot 1 and scrollLightView takes slot 2. The constructor reads them back
    // by those indices.
    sViewsWithIds.put(R.id.tv_progress, 1);
    sViewsWithIds.put(R.id.scrollLightView, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentCommonWhiteLightBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 3 is the root slot 0 plus the two table entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentCommonWhiteLightBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // Slot 0 is the root LinearLayout. It has no id entry, so it is kept private.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-bits initial flags with bit 0 and schedules a rebind, so a rebind is
    // pending right after construction.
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
    // Ignores the id and value, and reports true for every call.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed because the local field count is 0, so the answer is always false.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the flags under the shared lock. No view is changed.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
