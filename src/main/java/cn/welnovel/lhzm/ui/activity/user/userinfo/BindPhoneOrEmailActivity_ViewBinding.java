/*
 * Binds the bind-account screen's views to the activity's fields by resource id, failing if a
 * required view is missing. It attaches debouncing click listeners to the get-code, confirm and
 * next-step views, and each listener forwards to onViewClicked. The clickable views are kept in
 * fields so that unbind can detach their listeners and clear every bound field.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CountDownTextView;

public class BindPhoneOrEmailActivity_ViewBinding implements Unbinder {
  private BindPhoneOrEmailActivity target;

  private View view7f090cee;

  private View view7f090c77;

  private View view7f0906a0;

  public BindPhoneOrEmailActivity_ViewBinding(BindPhoneOrEmailActivity target) {
    // The one-argument form searches the activity window's decor view, which is the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneOrEmailActivity_ViewBinding(final BindPhoneOrEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBindTip = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip, "field 'mTvBindTip'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtNumCode = Utils.findRequiredViewAsType(source, R.id.et_num_code, "field 'mEtNumCode'", EditText.class);
    // A view that also takes clicks is fetched as a plain View, kept in a field for unbind, and
    // then cast to the type of the activity's field.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", CountDownTextView.class);
    view7f090cee = view;
    // Each debouncing listener forwards to the same onViewClicked, which tells the views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mBtnConfirm'", TextView.class);
    view7f090c77 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next_step, "field 'mLlNextStep' and method 'onViewClicked'");
    target.mLlNextStep = Utils.castView(view, R.id.ll_next_step, "field 'mLlNextStep'", LinearLayout.class);
    view7f0906a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneOrEmailActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's mTvGetCode is null, which is the case its network callbacks test
    // for before touching the countdown.
    target.mTvBindTip = null;
    target.mEtAccount = null;
    target.mEtNumCode = null;
    target.mTvGetCode = null;
    target.mBtnConfirm = null;
    target.mLlNextStep = null;

    // The listeners are removed so the views no longer hold a reference to the activity.
    view7f090cee.setOnClickListener(null);
    view7f090cee = null;
    view7f090c77.setOnClickListener(null);
    view7f090c77 = null;
    view7f0906a0.setOnClickListener(null);
    view7f0906a0 = null;
  }
}
