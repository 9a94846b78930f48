/*
 * Binds the view with id rv_list into the activity's rvList field, searching the window's decor
 * view when no other root is given. unbind clears the field and throws if called a second time.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WallpackTelinkUpgradeListActivity_ViewBinding implements Unbinder {
  private WallpackTelinkUpgradeListActivity target;

  public WallpackTelinkUpgradeListActivity_ViewBinding(WallpackTelinkUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallpackTelinkUpgradeListActivity_ViewBinding(WallpackTelinkUpgradeListActivity target,
      View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallpackTelinkUpgradeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.rvList = null;
  }
}
