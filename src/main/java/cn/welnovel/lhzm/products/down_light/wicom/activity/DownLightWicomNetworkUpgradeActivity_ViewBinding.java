/*
 * Binds the device list and back button views into DownLightWicomNetworkUpgradeActivity with
 * ButterKnife helpers. unbind sets those same fields back to null.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightWicomNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private DownLightWicomNetworkUpgradeActivity target;

  public DownLightWicomNetworkUpgradeActivity_ViewBinding(DownLightWicomNetworkUpgradeActivity target) {
    // With no source view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DownLightWicomNetworkUpgradeActivity_ViewBinding(DownLightWicomNetworkUpgradeActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so both
    // views must exist in the layout.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownLightWicomNetworkUpgradeActivity target = this.target;
    // A second unbind throws, because the target was already set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
        target.ivBackPage = null;
  }
}
