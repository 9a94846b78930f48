/*
 * Binds FriendDetailActivity's views from a root view into its fields and attaches its click
 * handlers, and unbind undoes both. The constructor looks up each id in the source view and throws
 * an exception naming the field when a view is missing or has the wrong type. Four views (avatar,
 * send button, right text and remarks row) share one handler, target.onViewClicked, which must
 * tell them apart by the clicked view's id. Those four views are kept in the view-prefixed fields
 * so unbind can detach their listeners, and unbind may run only once per instance.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.SelectableRoundedImageView;

public class FriendDetailActivity_ViewBinding implements Unbinder {
  private FriendDetailActivity target;

  private View view7f0904a9;

  private View view7f090185;

  private View view7f090dab;

  private View view7f0909d1;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this constructor runs.
   */
  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendDetailActivity_ViewBinding(final FriendDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", SelectableRoundedImageView.class);
    view7f0904a9 = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced click is
    // still being handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mTvRemarks'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'tvEmailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090dab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remarks row has no field on the activity; it is looked up only so it can receive clicks
    // through the same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.rl_remarks, "method 'onViewClicked'");
    view7f0909d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendDetailActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRight = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvRemarks = null;
    target.mBtnSend = null;
    target.tvPhoneNumber = null;
    target.tvEmailAddress = null;
    target.tvRight = null;

    // Removing each listener drops the anonymous handler's reference to the activity, so the views
    // no longer keep it reachable after unbinding.
    view7f0904a9.setOnClickListener(null);
    view7f0904a9 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f0909d1.setOnClickListener(null);
    view7f0909d1 = null;
  }
}
