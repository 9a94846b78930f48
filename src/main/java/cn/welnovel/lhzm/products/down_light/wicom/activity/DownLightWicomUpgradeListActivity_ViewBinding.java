/*
 * Binds the activity's rv_list view into its rvList field, looking it up in the window's decor
 * view unless a source view is given; unbind clears the field again.
 */
package cn.welnovel.lhzm.products.down_light.wicom.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightWicomUpgradeListActivity_ViewBinding implements Unbinder {
  private DownLightWicomUpgradeListActivity target;

  public DownLightWicomUpgradeListActivity_ViewBinding(
      DownLightWicomUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLightWicomUpgradeListActivity_ViewBinding(
      DownLightWicomUpgradeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks rv_list or if that view is not a
    // RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownLightWicomUpgradeListActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
