/*
 * Connects the activity's views and click handler from a root view. toolbar_title, rc_wifis and
 * add_but are stored in the activity's fields. Clicks on add_but and toolbar_back both go to
 * UIClick through debouncing listeners, and the activity tells them apart by view id. unbind
 * clears the fields and both listeners, and throws if called a second time.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ConfigWifiListActivity_ViewBinding implements Unbinder {
  private ConfigWifiListActivity target;

  private View addButView;

  private View toolbarBackView;

  public ConfigWifiListActivity_ViewBinding(ConfigWifiListActivity target) {
    // Without a given root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigWifiListActivity_ViewBinding(final ConfigWifiListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rcWifis = Utils.findRequiredViewAsType(source, R.id.rc_wifis, "field 'rcWifis'", RecyclerView.class);
    // add_but is both a field and a click target, so it is found once as a plain view and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.add_but, "field 'addBut' and method 'UIClick'");
    target.addBut = Utils.castView(view, R.id.add_but, "field 'addBut'", TextView.class);
    addButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // toolbar_back is only a click target, so just its view is kept for clearing the listener in
    // unbind.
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
    ConfigWifiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rcWifis = null;
    target.addBut = null;

    addButView.setOnClickListener(null);
    addButView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
