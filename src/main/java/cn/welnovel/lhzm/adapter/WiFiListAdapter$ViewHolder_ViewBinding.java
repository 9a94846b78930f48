/*
 * Binds and releases the name view of WiFiListAdapter.ViewHolder, used by ButterKnife for that
 * holder's @BindView field.
 */
package cn.welnovel.lhzm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiFiListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WiFiListAdapter.ViewHolder target;

  public WiFiListAdapter$ViewHolder_ViewBinding(WiFiListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the source view has no tv_name view or it is not a TextView, so the row layout
    // must contain it.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    WiFiListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
