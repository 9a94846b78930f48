/*
 * Binds the activity's rvList field to the RecyclerView with id rv_list, failing if that view is
 * absent. The one-argument constructor looks it up in the window's decor view. unbind clears the
 * field and throws if the bindings were already cleared.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightProUpgradeListActivity_ViewBinding implements Unbinder {
  private StripeLightProUpgradeListActivity target;

  public StripeLightProUpgradeListActivity_ViewBinding(
      StripeLightProUpgradeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightProUpgradeListActivity_ViewBinding(
      StripeLightProUpgradeListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StripeLightProUpgradeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
