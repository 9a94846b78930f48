/*
 * Finds the rv_list RecyclerView in the activity's layout, assigns it to rvList, and clears that
 * field again on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightWifiGroupUpgradeActivity_ViewBinding implements Unbinder {
  private StripeLightWifiGroupUpgradeActivity target;

  public StripeLightWifiGroupUpgradeActivity_ViewBinding(
      StripeLightWifiGroupUpgradeActivity target) {
    // Without an explicit root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightWifiGroupUpgradeActivity_ViewBinding(
      StripeLightWifiGroupUpgradeActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StripeLightWifiGroupUpgradeActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
