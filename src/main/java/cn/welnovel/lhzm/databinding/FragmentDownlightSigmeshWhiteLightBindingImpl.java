/*
 * Concrete binding for the same layout. It collects the views by id into an array in one walk of
 * the tree, hands them to the parent constructor and keeps one flag word for pending work. With no
 * variables or observed fields, executeBindings only clears that word, so the binding reports no
 * pending work after its first pass.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentDownlightSigmeshWhiteLightBindingImpl extends FragmentDownlightSigmeshWhiteLightBinding {

  /**
   * Null because no included layouts are wired in.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to an array slot; slot 0 is the root, so the ids occupy 1 to 8.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_vertical, 1);
    sViewsWithIds.put(R.id.tv_progress, 2);
    sViewsWithIds.put(R.id.scrollLightView, 3);
    sViewsWithIds.put(R.id.rl_transverse, 4);
    sViewsWithIds.put(R.id.tv_rl, 5);
    sViewsWithIds.put(R.id.luminance, 6);
    sViewsWithIds.put(R.id.tv_progress_two, 7);
    sViewsWithIds.put(R.id.brightnesscontrolview, 8);
  }

  public FragmentDownlightSigmeshWhiteLightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 9 is the root plus the eight id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentDownlightSigmeshWhiteLightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are picked by slot index. For example, R.id.tv_progress was put at 2, so
    // bindings[2] becomes tvProgress, and the root at bindings[0] becomes rlWiComDownLight. The
    // leading 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (cn.welnovel.lhzm.widget.BrightnessControlView) bindings[8]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[0]
        , (cn.welnovel.lhzm.widget.ScrollLightView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[5]
        );
    // Clears the root's tag after capture, then setRootTag stores this binding on the root view.
    this.rlWiComDownLight.setTag(null);
    setRootTag(root);
    // Marks work pending so the first scheduled pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used; any nonzero value means pending.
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
      // Returns true for every id without storing anything.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, there is no change to respond to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No expressions exist, so a rebind just clears the pending state under the lock that
        // invalidateAll also takes.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
