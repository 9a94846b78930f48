/*
 * Binds EnterPasswordActivity's two password fields, its register button and both result banners
 * by id, and sends clicks on btn_register and page_back to onViewClicked. unbind clears those
 * fields and both listeners, and a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.PasswordEditText;

public class EnterPasswordActivity_ViewBinding implements Unbinder {
  private EnterPasswordActivity target;

  private View view7f09017d;

  private View view7f09085c;

  public EnterPasswordActivity_ViewBinding(EnterPasswordActivity target) {
    // The root is the window's decor view, so every id below must exist in the activity's content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public EnterPasswordActivity_ViewBinding(final EnterPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etFirstPwd = Utils.findRequiredViewAsType(source, R.id.et_first_pwd, "field 'etFirstPwd'", PasswordEditText.class);
    target.etSecondPwd = Utils.findRequiredViewAsType(source, R.id.et_second_pwd, "field 'etSecondPwd'", PasswordEditText.class);
    // btn_register is looked up once for both the field and the listener, and kept in view7f09017d
    // so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    view7f09017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlResultSuccess = Utils.findRequiredViewAsType(source, R.id.rl_result_success, "field 'rlResultSuccess'", RelativeLayout.class);
    target.rlResultFailed = Utils.findRequiredViewAsType(source, R.id.rl_result_failed, "field 'rlResultFailed'", RelativeLayout.class);
    // page_back is only a click target and has no field on the activity.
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
    EnterPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstPwd = null;
    target.etSecondPwd = null;
    target.btnRegister = null;
    target.rlResultSuccess = null;
    target.rlResultFailed = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    view7f09017d.setOnClickListener(null);
    view7f09017d = null;
    view7f09085c.setOnClickListener(null);
    view7f09085c = null;
  }
}
