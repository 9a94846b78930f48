/*
 * Connects VerificationCodeLoginActivity to its inflated layout: each required view is looked up
 * by resource id, stored in a typed activity field, and seven of them have their clicks routed to
 * the activity's single onViewClicked method. Views that get a listener are also kept in the
 * *ViewRef fields so unbind can detach those listeners later. Construction must happen after the
 * layout exists, and unbind may run only once, after which the activity's view fields are null.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CountDownTextView;

public class VerificationCodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings; unbind sets this to null, which also marks the
   * binding as cleared.
   */
  private VerificationCodeLoginActivity target;

  /**
   * Each *ViewRef holds a view that was given a click listener, so unbind can remove it; the
   * tourist, register and password-login refs have no matching activity field.
   */
  private View btnLoginViewRef;

  private View timeZoneViewRef;

  private View getCodeViewRef;

  private View backOneLoginViewRef;

  private View touristViewRef;

  private View registerViewRef;

  private View passwordLoginViewRef;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every lookup below fails.
   */
  public VerificationCodeLoginActivity_ViewBinding(VerificationCodeLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeLoginActivity_ViewBinding(VerificationCodeLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has the wrong type, so a layout change fails here instead of later as a null.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtNumCode = Utils.findRequiredViewAsType(source, R.id.et_num_code, "field 'mEtNumCode'", EditText.class);
    // The view is looked up once as a plain View and then cast, because it is both stored in a
    // field and given a listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginViewRef = view;
    // DebouncingOnClickListener drops a click that arrives before its previous click has been
    // re-enabled on the main thread, so a quick double tap reaches onViewClicked once; that method
    // must tell the views apart by the one passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_zone, "field 'timeZone' and method 'onViewClicked'");
    target.timeZone = Utils.castView(view, R.id.time_zone, "field 'timeZone'", TextView.class);
    timeZoneViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'mCbRule'", CheckBox.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    // Cast to the app's CountDownTextView, so a plain TextView under this id makes binding fail.
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", CountDownTextView.class);
    getCodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_one_login, "field 'backOneLogin' and method 'onViewClicked'");
    target.backOneLogin = Utils.castView(view, R.id.back_one_login, "field 'backOneLogin'", ImageView.class);
    backOneLoginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the click handler is bound for this id; the activity keeps no field for the view.
    view = Utils.findRequiredView(source, R.id.btn_tourist, "method 'onViewClicked'");
    touristViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login, "method 'onViewClicked'");
    passwordLoginViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VerificationCodeLoginActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtNumCode = null;
    target.btnLogin = null;
    target.timeZone = null;
    target.mCbRule = null;
    target.tvUserAgreement = null;
    target.mTvGetCode = null;
    target.backOneLogin = null;

    // Each anonymous listener captures the activity, so removing them keeps a view that outlives
    // the activity from holding it reachable.
    btnLoginViewRef.setOnClickListener(null);
    btnLoginViewRef = null;
    timeZoneViewRef.setOnClickListener(null);
    timeZoneViewRef = null;
    getCodeViewRef.setOnClickListener(null);
    getCodeViewRef = null;
    backOneLoginViewRef.setOnClickListener(null);
    backOneLoginViewRef = null;
    touristViewRef.setOnClickListener(null);
    touristViewRef = null;
    registerViewRef.setOnClickListener(null);
    registerViewRef = null;
    passwordLoginViewRef.setOnClickListener(null);
    passwordLoginViewRef = null;
  }
}
