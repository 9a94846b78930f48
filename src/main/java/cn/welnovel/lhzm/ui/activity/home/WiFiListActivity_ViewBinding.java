/*
 * Binds WiFiListActivity's wifiList field to the RecyclerView with id wifi_list. The one-argument
 * constructor searches the window's decor view. unbind nulls the field and throws if called twice.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiFiListActivity_ViewBinding implements Unbinder {
  private WiFiListActivity target;

  public WiFiListActivity_ViewBinding(WiFiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiListActivity_ViewBinding(WiFiListActivity target, View source) {
    this.target = target;

    target.wifiList = Utils.findRequiredViewAsType(source, R.id.wifi_list, "field 'wifiList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WiFiListActivity target = this.target;
    // A repeated unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiList = null;
  }
}
