/*
 * Binds the inner pay-item ViewHolder of CommodityOrderPayListAdapter to an
 * item_commodity_orderpay row. The constructor resolves the container, content, price and check
 * views by id into the holder, and unbind sets them back to null. Each lookup uses
 * findRequiredViewAsType, so a missing id or a view of another type fails at bind time.
 */
package cn.welnovel.lhzm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CommodityOrderPayListAdapter$CommodityOrderPayItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommodityOrderPayListAdapter.CommodityOrderPayItemAdapter.ViewHolder target;

  public CommodityOrderPayListAdapter$CommodityOrderPayItemAdapter$ViewHolder_ViewBinding(CommodityOrderPayListAdapter.CommodityOrderPayItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommodityOrderPayListAdapter.CommodityOrderPayItemAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so a repeated call throws instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlItem = null;
    target.content = null;
    target.price = null;
    target.check = null;
  }
}
