/*
 * Finds OrderDetailsActivity's seven views by id, checks each one's class, and stores them in the
 * activity's fields; unbind nulls all seven. The one-argument constructor delegates with the
 * window's decor view as root, so the content view must already be set.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the named class. A layout mismatch
    // therefore shows up at bind time rather than at first use.
    target.surplus = Utils.findRequiredViewAsType(source, R.id.surplus, "field 'surplus'", LinearLayout.class);
    target.surplusDescribe = Utils.findRequiredViewAsType(source, R.id.surplus_describe, "field 'surplusDescribe'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.surplusDay = Utils.findRequiredViewAsType(source, R.id.surplus_day, "field 'surplusDay'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surplus = null;
    target.surplusDescribe = null;
    target.deviceName = null;
    target.content = null;
    target.time = null;
    target.surplusDay = null;
    target.sum = null;
  }
}
