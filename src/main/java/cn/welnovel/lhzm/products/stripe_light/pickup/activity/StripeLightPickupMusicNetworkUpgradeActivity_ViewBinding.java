/*
 * Binds an activity's device-list RecyclerView and back ImageView to its fields by resource id,
 * and clears them again on unbind. If either view is missing or has the wrong type, binding fails
 * at once.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightPickupMusicNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private StripeLightPickupMusicNetworkUpgradeActivity target;

  public StripeLightPickupMusicNetworkUpgradeActivity_ViewBinding(
      StripeLightPickupMusicNetworkUpgradeActivity target) {
    // Searching from the window's decor view covers the whole activity layout, so the content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightPickupMusicNetworkUpgradeActivity_ViewBinding(
      StripeLightPickupMusicNetworkUpgradeActivity target, View source) {
    this.target = target;

    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    StripeLightPickupMusicNetworkUpgradeActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
