/*
 * Finds the login screen's views in a root view and stores eight of them in LoginActivity fields.
 * It also attaches a debouncing click listener to each of seven clickable views, all forwarding to
 * the single onViewClicked(View), which must branch on the view id. Three views (login button,
 * time zone, back) are both fields and click targets. Four (register, forget, tourist,
 * verification code login) have only a listener, and five have only a field. unbind, allowed once,
 * nulls the eight fields and detaches the seven listeners so the views stop calling into the
 * activity.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.ClearEditText;
import com.library.widget.PasswordEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings were already released.
   */
  private LoginActivity target;

  /**
   * Each of the seven view fields in this class holds one click target, only so unbind can detach
   * its listener.
   */
  private View view7f0a005c;

  private View view7f0a00c3;

  private View view7f0a018f;

  private View view7f0a01f9;

  private View view7f0a01fb;

  private View view7f0a01fc;

  private View view7f0a023d;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so ids anywhere in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // the layout must supply each of these views.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", ClearEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", PasswordEditText.class);
    // For views that are both fields and click targets, the view is looked up once, castView
    // checks its type, and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    view7f0a005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The time zone text is both a field and a click target, so a click on it also arrives in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.time_zone, "field 'timeZone' and method 'onViewClicked'");
    target.timeZone = Utils.castView(view, R.id.time_zone, "field 'timeZone'", TextView.class);
    view7f0a023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only assigned to fields; clicks on them are not routed by this
    // binding.
    target.mCbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'mCbRule'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.iconTitle = Utils.findRequiredViewAsType(source, R.id.icon_title, "field 'iconTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_one_login, "field 'backOneLogin' and method 'onViewClicked'");
    target.backOneLogin = Utils.castView(view, R.id.back_one_login, "field 'backOneLogin'", ImageView.class);
    view7f0a00c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next four click targets have no activity field, so the listener holders below are the
    // only references kept to them.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view7f0a018f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    view7f0a01f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tourist, "method 'onViewClicked'");
    view7f0a01fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_code_login, "method 'onViewClicked'");
    view7f0a01fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target is already null.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtPassword = null;
    target.btnLogin = null;
    target.timeZone = null;
    target.mCbRule = null;
    target.tvUserAgreement = null;
    target.iconTitle = null;
    target.backOneLogin = null;

    // Setting each listener to null stops a view that outlives the activity from calling
    // onViewClicked on it.
    view7f0a005c.setOnClickListener(null);
    view7f0a005c = null;
    view7f0a00c3.setOnClickListener(null);
    view7f0a00c3 = null;
    view7f0a018f.setOnClickListener(null);
    view7f0a018f = null;
    view7f0a01f9.setOnClickListener(null);
    view7f0a01f9 = null;
    view7f0a023d.setOnClickListener(null);
    view7f0a023d = null;
    view7f0a01fb.setOnClickListener(null);
    view7f0a01fb = null;
    view7f0a01fc.setOnClickListener(null);
    view7f0a01fc = null;
  }
}
