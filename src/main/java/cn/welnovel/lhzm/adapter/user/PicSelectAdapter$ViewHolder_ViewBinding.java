/*
 * Connects PicSelectAdapter.ViewHolder to its row view: the constructor finds the picture and
 * delete ImageViews by id and stores them in the holder's fields. unbind clears both fields and
 * may be called only once.
 */
package cn.welnovel.lhzm.adapter.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PicSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PicSelectAdapter.ViewHolder target;

  public PicSelectAdapter$ViewHolder_ViewBinding(PicSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not an
    // ImageView.
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_family_member_avatar, "field 'mIvPic'", ImageView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicSelectAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing it again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mIvDelete = null;
  }
}
