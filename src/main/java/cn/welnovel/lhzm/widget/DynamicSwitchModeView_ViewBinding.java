/*
 * Binds DynamicSwitchModeView's recyclerView field to the child with that id, and throws if it is
 * absent. unbind nulls the field and throws IllegalStateException if the binding was already
 * cleared.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DynamicSwitchModeView_ViewBinding implements Unbinder {
  private DynamicSwitchModeView target;

  public DynamicSwitchModeView_ViewBinding(DynamicSwitchModeView target) {
    // The view serves as its own search root.
    this(target, target);
  }

  public DynamicSwitchModeView_ViewBinding(DynamicSwitchModeView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DynamicSwitchModeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
