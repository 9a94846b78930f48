/*
 * Binds DeviceOrderDetailsActivity.rcList to the rc_list view in the given root, which is the
 * window's decor view by default. findRequiredViewAsType fails at bind time if the view is missing
 * or of the wrong type. unbind clears the field and drops the target, and a second unbind throws.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DeviceOrderDetailsActivity_ViewBinding implements Unbinder {
  private DeviceOrderDetailsActivity target;

  public DeviceOrderDetailsActivity_ViewBinding(DeviceOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOrderDetailsActivity_ViewBinding(DeviceOrderDetailsActivity target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
  }
}
