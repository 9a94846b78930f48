/*
 * Binds a CloudStorageAdapter.ViewHolder to its row view. The constructor looks up the rule, price
 * and check views by id and stores them in the holder's fields, and unbind clears them again.
 * Utils.findRequiredViewAsType fails when an id is missing or points to a view of another type.
 */
package cn.welnovel.lhzm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CloudStorageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CloudStorageAdapter.ViewHolder target;

  public CloudStorageAdapter$ViewHolder_ViewBinding(CloudStorageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    CloudStorageAdapter.ViewHolder target = this.target;
    // A second unbind call ends up here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRule = null;
    target.mTvPrice = null;
    target.mIvCheck = null;
  }
}
