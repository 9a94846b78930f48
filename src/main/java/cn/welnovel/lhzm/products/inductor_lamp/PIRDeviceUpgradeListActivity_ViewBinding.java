/*
 * Butter Knife binding for the activity: the constructors find R.id.rv_list in the given view, or
 * in the window's decor view, and store it in rvList; unbind clears it.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PIRDeviceUpgradeListActivity_ViewBinding implements Unbinder {
  private PIRDeviceUpgradeListActivity target;

  public PIRDeviceUpgradeListActivity_ViewBinding(PIRDeviceUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PIRDeviceUpgradeListActivity_ViewBinding(PIRDeviceUpgradeListActivity target,
      View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PIRDeviceUpgradeListActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
