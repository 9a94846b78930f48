/*
 * Binds UpdateFriendRemarkActivity's edit field and two text views from the window's decor view.
 * Taps on tv_right go through a debouncing listener to onViewClicked. unbind nulls every bound
 * field, detaches that listener, and throws if it is called a second time.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.ClearEditText;

/**
 * 修改好友备注
 * @see UpdateFriendRemarkActivity
 */
public class UpdateFriendRemarkActivity_ViewBinding implements Unbinder {
  private UpdateFriendRemarkActivity target;

  private View tvRightClickView;

  public UpdateFriendRemarkActivity_ViewBinding(UpdateFriendRemarkActivity target) {
    // Without an explicit root, bindings are looked up from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateFriendRemarkActivity_ViewBinding(final UpdateFriendRemarkActivity target,
      View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The clicked view is kept so unbind can remove its listener later.
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddRemark = Utils.findRequiredViewAsType(source, R.id.tv_add_remark, "field 'tvAddRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateFriendRemarkActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.tvRight = null;
    target.tvAddRemark = null;

    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
