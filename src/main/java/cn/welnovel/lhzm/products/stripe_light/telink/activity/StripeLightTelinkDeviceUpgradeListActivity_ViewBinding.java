/*
 * Connects StripeLightTelinkDeviceUpgradeListActivity to its layout: the constructor finds the
 * RecyclerView with id rv_list and stores it in rvList, and unbind sets that field back to null.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightTelinkDeviceUpgradeListActivity_ViewBinding implements Unbinder {
  private StripeLightTelinkDeviceUpgradeListActivity target;

  public StripeLightTelinkDeviceUpgradeListActivity_ViewBinding(
      StripeLightTelinkDeviceUpgradeListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightTelinkDeviceUpgradeListActivity_ViewBinding(
      StripeLightTelinkDeviceUpgradeListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StripeLightTelinkDeviceUpgradeListActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
