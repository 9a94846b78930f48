/*
 * Binds SmartPanelDiagramActivity to its layout. It stores the title view in the activity's field
 * and sends back-button clicks to UIClick. unbind sets the field to null and removes the listener.
 * The one-argument constructor searches the activity's decor view, so the layout must be set
 * first.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartPanelDiagramActivity_ViewBinding implements Unbinder {
  private SmartPanelDiagramActivity target;

  private View view7f090c0d;

  @UiThread
  public SmartPanelDiagramActivity_ViewBinding(SmartPanelDiagramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartPanelDiagramActivity_ViewBinding(final SmartPanelDiagramActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartPanelDiagramActivity target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;

    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
