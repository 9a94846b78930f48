/*
 * Connects AddFriendActivity's annotated fields to views under a root view, and routes clicks on
 * the add button to onViewClicked. unbind reverses both steps. The one-argument constructor uses
 * the window's decor view as the root, so it only works after the content view is set. Butter
 * Knife's find helpers throw when an id is missing or has the wrong type.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View view7f09062a;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The add view is looked up once and serves both as the mLlAdd field and as the click source.
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'mLlAdd' and method 'onViewClicked'");
    target.mLlAdd = Utils.castView(view, R.id.ll_add, "field 'mLlAdd'", TextView.class);
    view7f09062a = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap opens the validate screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'mTvWaiting'", TextView.class);
    target.mClFriend = Utils.findRequiredViewAsType(source, R.id.cl_friend, "field 'mClFriend'", RelativeLayout.class);
    target.rlSendValidate = Utils.findRequiredViewAsType(source, R.id.rl_send_validate, "field 'rlSendValidate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mLlAdd = null;
    target.mTvWaiting = null;
    target.mClFriend = null;
    target.rlSendValidate = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f09062a.setOnClickListener(null);
    view7f09062a = null;
  }
}
