/*
 * Connects VerifyPhoneEmailActivity to its layout. The constructor finds each required view,
 * stores it in the activity's fields, and routes clicks on text_verify, btn_verify and iv_back to
 * viewOnClick through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching those listeners, and it may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class VerifyPhoneEmailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private VerifyPhoneEmailActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners; iv_back has no field in the
   * activity, so view2131299131 is its only reference.
   */
  private View view2131298745;

  private View view2131297250;

  private View view2131299131;

  public VerifyPhoneEmailActivity_ViewBinding(VerifyPhoneEmailActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyPhoneEmailActivity_ViewBinding(final VerifyPhoneEmailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the layout lacks the id.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.text_phone_or_email = Utils.findRequiredViewAsType(source, R.id.text_phone_or_email, "field 'text_phone_or_email'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_verify, "field 'text_verify' and method 'viewOnClick'");
    target.text_verify = Utils.castView(view, R.id.text_verify, "field 'text_verify'", TextView.class);
    view2131298745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'viewOnClick'");
    target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", TextView.class);
    view2131297250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.edit_verify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'edit_verify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewOnClick'");
    view2131299131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneEmailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text_title = null;
    target.text_phone_or_email = null;
    target.text_verify = null;
    target.btn_verify = null;
    target.edit_verify = null;

    view2131298745.setOnClickListener(null);
    view2131298745 = null;
    view2131297250.setOnClickListener(null);
    view2131297250 = null;
    view2131299131.setOnClickListener(null);
    view2131299131 = null;
  }
}
