/*
 * Looks up the activity's view fields by id and routes clicks on the confirm and back views to its
 * onViewClicked through debouncing click listeners. The source constructor fails if a required
 * view is missing or has the wrong type. Both clicked views are kept so that unbind can detach
 * their listeners. Unbind nulls every bound field and may run only once; a second call throws
 * IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.PasswordEditText;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View view7f090163;

  private View view7f09085c;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the content view is set.
   */
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etFirstPwd = Utils.findRequiredViewAsType(source, R.id.et_first_pwd, "field 'etFirstPwd'", PasswordEditText.class);
    target.etSecondPwd = Utils.findRequiredViewAsType(source, R.id.et_second_pwd, "field 'etSecondPwd'", PasswordEditText.class);
    // btn_confirm is both a field and a click target: it is looked up once, cast, and the same
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    view7f090163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.suResult = Utils.findRequiredViewAsType(source, R.id.su_result, "field 'suResult'", ImageView.class);
    target.tvResultSuccess = Utils.findRequiredViewAsType(source, R.id.tv_result_success, "field 'tvResultSuccess'", TextView.class);
    target.rlResultSuccess = Utils.findRequiredViewAsType(source, R.id.rl_result_success, "field 'rlResultSuccess'", RelativeLayout.class);
    target.faResult = Utils.findRequiredViewAsType(source, R.id.fa_result, "field 'faResult'", ImageView.class);
    target.tvResultFailed = Utils.findRequiredViewAsType(source, R.id.tv_result_failed, "field 'tvResultFailed'", TextView.class);
    target.rlResultFailed = Utils.findRequiredViewAsType(source, R.id.rl_result_failed, "field 'rlResultFailed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.page_back, "method 'onViewClicked'");
    view7f09085c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a repeated unbind call is detected by the check above.
    this.target = null;

    target.etFirstPwd = null;
    target.etSecondPwd = null;
    target.btnConfirm = null;
    target.suResult = null;
    target.tvResultSuccess = null;
    target.rlResultSuccess = null;
    target.faResult = null;
    target.tvResultFailed = null;
    target.rlResultFailed = null;

    view7f090163.setOnClickListener(null);
    view7f090163 = null;
    view7f09085c.setOnClickListener(null);
    view7f09085c = null;
  }
}
