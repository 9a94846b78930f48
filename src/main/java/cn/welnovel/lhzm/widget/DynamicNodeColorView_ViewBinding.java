/*
 * Binds DynamicNodeColorView's fields to child views by id. Clicks on the paint, bucket and eraser
 * buttons go to its onClick through Butterknife's debouncing listener, which drops rapid repeat
 * clicks. unbind reverses this by nulling the fields and removing the listeners, and it may run
 * only once.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DynamicNodeColorView_ViewBinding implements Unbinder {
  private DynamicNodeColorView target;

  /**
   * Button references kept here so unbind can still remove their listeners after the target's
   * fields are nulled.
   */
  private View paintClickView;
  private View bucketClickView;
  private View eraserClickView;

  public DynamicNodeColorView_ViewBinding(DynamicNodeColorView target) {
    // The target view is also the root searched for its children.
    this(target, target);
  }

  public DynamicNodeColorView_ViewBinding(final DynamicNodeColorView target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if an id is missing from the inflated layout, so every bound
    // field is non-null once construction finishes.
    target.nodeView = Utils.findRequiredViewAsType(source, R.id.node_view, "field 'nodeView'", DynamicNodeView.class);
    view = Utils.findRequiredView(source, R.id.paint, "field 'paint' and method 'onClick'");
    target.paint = view;
    paintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bucket, "field 'bucket' and method 'onClick'");
    target.bucket = view;
    bucketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eraser, "field 'eraser' and method 'onClick'");
    target.eraser = view;
    eraserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicNodeColorView target = this.target;
    // A second unbind throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodeView = null;
    target.paint = null;
    target.bucket = null;
    target.eraser = null;

    // Removing the listeners drops the anonymous listeners' reference to the target.
    paintClickView.setOnClickListener(null);
    paintClickView = null;
    bucketClickView.setOnClickListener(null);
    bucketClickView = null;
    eraserClickView.setOnClickListener(null);
    eraserClickView = null;
  }
}
