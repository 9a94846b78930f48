/*
 * ButterKnife binding for BulbLightTelinkNetworkUpgradeActivity. The constructors look up the
 * device-list RecyclerView and the back ImageView in a view tree and store them in the activity's
 * fields; unbind clears them again. The one-argument constructor searches the window's decor view.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BulbLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private BulbLightTelinkNetworkUpgradeActivity target;

  public BulbLightTelinkNetworkUpgradeActivity_ViewBinding(
      BulbLightTelinkNetworkUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BulbLightTelinkNetworkUpgradeActivity_ViewBinding(
      BulbLightTelinkNetworkUpgradeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BulbLightTelinkNetworkUpgradeActivity target = this.target;
    // target is nulled below, so a second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
