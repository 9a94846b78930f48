/*
 * Connects the message screen's annotated fields to views found under a root view, and sends
 * back-button clicks to UIClick. The one-argument constructor uses the window's decor view as that
 * root. The lookups fail if a view is absent or has the wrong type. unbind clears the fields and
 * the listener, and a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  /**
   * Keeps the back-button view so unbind can detach its click listener.
   */
  private View view7f090c0d;

  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.share_message_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_message_recyclerView, "field 'listRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    // The debouncing listener drops rapid repeat taps, so the back action isn't run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SystemMessageActivity target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.smartRefreshLayout = null;
    target.listRecyclerView = null;

    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
