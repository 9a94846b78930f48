/*
 * Binds the device list RecyclerView and the back image of StripeLightProNetworkUpgradeActivity
 * from the window's decor view, and attaches no click listeners. unbind clears both fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightProNetworkUpgradeActivity_ViewBinding implements Unbinder {
  private StripeLightProNetworkUpgradeActivity target;

  @UiThread
  public StripeLightProNetworkUpgradeActivity_ViewBinding(
      StripeLightProNetworkUpgradeActivity target) {
    // This form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StripeLightProNetworkUpgradeActivity_ViewBinding(
      StripeLightProNetworkUpgradeActivity target, View source) {
    this.target = target;

    // Both lookups are typed, so a missing id or a view of another class throws when binding.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StripeLightProNetworkUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call fail fast.
    this.target = null;

    target.rvDeviceList = null;
    target.ivBackPage = null;
  }
}
