/*
 * Binds DynamicNodeView's recyclerView and cover fields to children of the source view, and throws
 * if either id is missing. unbind nulls both fields and throws if it is called a second time.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DynamicNodeView_ViewBinding implements Unbinder {
  private DynamicNodeView target;

  public DynamicNodeView_ViewBinding(DynamicNodeView target) {
    // The view acts as its own search root.
    this(target, target);
  }

  public DynamicNodeView_ViewBinding(DynamicNodeView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
  }

  @Override
  public void unbind() {
    DynamicNodeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cover = null;
  }
}
