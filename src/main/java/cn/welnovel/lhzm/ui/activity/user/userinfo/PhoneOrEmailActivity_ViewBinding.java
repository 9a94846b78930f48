/*
 * Connects PhoneOrEmailActivity's annotated fields and its click handler to views, and releases
 * them again on unbind. The constructor finds each required view by id in the source view and
 * casts it to the field's type. It gives the change and bind views debounced listeners that both
 * call onViewClicked. Those two views are kept in fields so unbind can detach their listeners, and
 * unbind may run only once.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PhoneOrEmailActivity_ViewBinding implements Unbinder {
  private PhoneOrEmailActivity target;

  private View viewTvChange;
  private View viewTvBind;

  public PhoneOrEmailActivity_ViewBinding(PhoneOrEmailActivity target) {
    // Without an explicit source, views are looked up in the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneOrEmailActivity_ViewBinding(final PhoneOrEmailActivity target, View source) {
    this.target = target;

    target.mTvNotBindTip = Utils.findRequiredViewAsType(source, R.id.tv_not_bind_tip, "field 'mTvNotBindTip'", TextView.class);
    target.mBtnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'mBtnBind'", Button.class);
    target.mRlNotBind = Utils.findRequiredViewAsType(source, R.id.rl_not_bind, "field 'mRlNotBind'", RelativeLayout.class);
    target.mTvBindTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip, "field 'mTvBindTip'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'mTvPhoneTip'", TextView.class);
    // Found once because this view is both a field value and a click source; the message names
    // both roles if the view is missing.
    View view = Utils.findRequiredView(source, R.id.tv_change, "field 'mBtnChange' and method 'onViewClicked'");
    target.mBtnChange = Utils.castView(view, R.id.tv_change, "field 'mBtnChange'", TextView.class);
    viewTvChange = view;
    // The debouncing listener drops a click that arrives before the main thread has handled the
    // previous one, so a double tap opens the bind screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlHadBind = Utils.findRequiredViewAsType(source, R.id.rl_had_bind, "field 'mRlHadBind'", RelativeLayout.class);
    target.tvPhoneTipHas = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip_has, "field 'tvPhoneTipHas'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onViewClicked'");
    viewTvBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneOrEmailActivity target = this.target;
    // this.target is cleared right after this check, so any second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNotBindTip = null;
    target.mBtnBind = null;
    target.mRlNotBind = null;
    target.mTvBindTip = null;
    target.mTvAccount = null;
    target.mTvPhoneTip = null;
    target.mBtnChange = null;
    target.mRlHadBind = null;
    target.tvPhoneTipHas = null;

    // Detaching the listeners removes the activity reference held by each anonymous listener.
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewTvBind.setOnClickListener(null);
    viewTvBind = null;
  }
}
