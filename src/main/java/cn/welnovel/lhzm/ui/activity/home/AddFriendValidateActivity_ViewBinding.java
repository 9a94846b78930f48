/*
 * Connects the validate screen's fields to views under a root view, and routes taps on the send
 * text and on the clear icon to onViewClicked, which tells them apart by view id. The two
 * clickable views are also kept in private fields, because unbind must remove their listeners
 * after it nulls every target field. A second unbind throws.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.ClearEditText;

public class AddFriendValidateActivity_ViewBinding implements Unbinder {
  private AddFriendValidateActivity target;

  /**
   * Send view (tv_right), kept only so unbind can remove its listener.
   */
  private View view7f090dab;

  /**
   * Clear icon (iv_clean_cotent), kept only so unbind can remove its listener.
   */
  private View view7f0904c7;

  public AddFriendValidateActivity_ViewBinding(AddFriendValidateActivity target) {
    // Using the decor view as root makes the lookups cover the whole window, including title-bar
    // views such as iv_back and tv_title.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendValidateActivity_ViewBinding(final AddFriendValidateActivity target,
      View source) {
    this.target = target;

    View view;
    // Views that carry both a field and a click method are found once and then cast, so a missing
    // id or wrong type fails with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090dab = view;
    // Both listeners call the same onViewClicked, whose switch on getId decides between sending
    // and clearing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_cotent, "field 'ivCleanCotent' and method 'onViewClicked'");
    target.ivCleanCotent = Utils.castView(view, R.id.iv_clean_cotent, "field 'ivCleanCotent'", ImageView.class);
    view7f0904c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout must hold a ClearEditText at et_validate, or this lookup throws when the screen
    // is bound.
    target.etValidate = Utils.findRequiredViewAsType(source, R.id.et_validate, "field 'etValidate'", ClearEditText.class);
    target.rlSendSuccess = Utils.findRequiredViewAsType(source, R.id.rl_send_success, "field 'rlSendSuccess'", RelativeLayout.class);
    target.ivSendState = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSendState'", ImageView.class);
    target.tvSendState = Utils.findRequiredViewAsType(source, R.id.tv_send_state, "field 'tvSendState'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFriendValidateActivity target = this.target;
    // target is nulled on the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.etContent = null;
    target.ivCleanCotent = null;
    target.etValidate = null;
    target.rlSendSuccess = null;
    target.ivSendState = null;
    target.tvSendState = null;

    // Removing both listeners drops their references to the activity.
    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f0904c7.setOnClickListener(null);
    view7f0904c7 = null;
  }
}
