/*
 * Attaches CountdownTimeListAdapter.ViewHolder to its row by resolving the tv_name TextView into
 * mTvName, and unbind sets that field back to null. A missing or mistyped view fails in the
 * constructor, and calling unbind twice throws.
 */
package cn.welnovel.lhzm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CountdownTimeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountdownTimeListAdapter.ViewHolder target;

  public CountdownTimeListAdapter$ViewHolder_ViewBinding(CountdownTimeListAdapter.ViewHolder target,
                                                         View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CountdownTimeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
