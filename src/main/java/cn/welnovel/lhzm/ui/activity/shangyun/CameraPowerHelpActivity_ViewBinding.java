/*
 * Binds CameraPowerHelpActivity's title TextView and routes clicks on toolbar_back to its UIClick
 * through a debouncing listener, keeping that view so unbind can detach the listener.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraPowerHelpActivity_ViewBinding implements Unbinder {
  private CameraPowerHelpActivity target;

  private View toolbarBackView;

  public CameraPowerHelpActivity_ViewBinding(CameraPowerHelpActivity target) {
    // Searches the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public CameraPowerHelpActivity_ViewBinding(final CameraPowerHelpActivity target, View source) {
    this.target = target;

    // Throws if toolbar_title is missing or is not a TextView.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls target before clearing so that a second call throws IllegalStateException. It then
    // drops the title reference and removes the back listener, which holds the activity.
    CameraPowerHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
