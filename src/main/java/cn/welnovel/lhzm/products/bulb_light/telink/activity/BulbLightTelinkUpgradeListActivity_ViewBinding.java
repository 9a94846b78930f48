/*
 * Binds the activity's RecyclerView field to the layout's rv_list view and clears it again on
 * unbind.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BulbLightTelinkUpgradeListActivity_ViewBinding implements Unbinder {
  private BulbLightTelinkUpgradeListActivity target;

  public BulbLightTelinkUpgradeListActivity_ViewBinding(BulbLightTelinkUpgradeListActivity target) {
    // Looks views up from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BulbLightTelinkUpgradeListActivity_ViewBinding(BulbLightTelinkUpgradeListActivity target,
      View source) {
    this.target = target;

    // Throws if rv_list is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BulbLightTelinkUpgradeListActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
