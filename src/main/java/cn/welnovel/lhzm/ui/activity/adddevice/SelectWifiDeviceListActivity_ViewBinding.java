/*
 * Binds SelectWifiDeviceListActivity's list, title and two clickable TextViews, and sends clicks
 * on the select-all text, the add button and the back button to onViewClicked through debouncing
 * listeners. The one-argument constructor searches the window's decor view; unbind clears the
 * fields and listeners.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SelectWifiDeviceListActivity_ViewBinding implements Unbinder {
  private SelectWifiDeviceListActivity target;

  /**
   * Clicked views are held so unbind can detach their listeners; toolbarBackView has no field in
   * the activity.
   */
  private View toolbarRightView;
  private View toConnectView;
  private View toolbarBackView;

  public SelectWifiDeviceListActivity_ViewBinding(SelectWifiDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectWifiDeviceListActivity_ViewBinding(final SelectWifiDeviceListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with its quoted description if the id is absent or the view has another
    // type, so a layout change shows up as soon as binding runs.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    toolbarRightView = view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    toConnectView = view = Utils.findRequiredView(source, R.id.to_connect, "field 'toConnect' and method 'onViewClicked'");
    target.toConnect = Utils.castView(view, R.id.to_connect, "field 'toConnect'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectWifiDeviceListActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toConnect = null;

    // Removing listeners stops late clicks from calling onViewClicked on an activity whose views
    // are now null.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    toConnectView.setOnClickListener(null);
    toConnectView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
