/*
 * Connects SmartPanelConfigActivity to its layout. It looks up the title and switch list views
 * into the activity's fields and routes back-button clicks to UIClick, and unbind undoes all of
 * that. It must be created after the layout is set, and unbind may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartPanelConfigActivity_ViewBinding implements Unbinder {
  private SmartPanelConfigActivity target;

  private View view7f090c0d;

  @UiThread
  public SmartPanelConfigActivity_ViewBinding(SmartPanelConfigActivity target) {
    // When only the activity is given, views are searched from its window's decor view, so the
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartPanelConfigActivity_ViewBinding(final SmartPanelConfigActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.switchRecyclerView = Utils.findRequiredViewAsType(source, R.id.switch_recyclerView, "field 'switchRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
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
    SmartPanelConfigActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.switchRecyclerView = null;

    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
