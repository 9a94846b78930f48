/*
 * Binds ForgetPasswordActivity's views to its fields and click handler. The constructor finds each
 * required view by id, casts it into the activity's field, and attaches a debouncing listener that
 * calls onViewClicked. It keeps the clicked views so that unbind can detach the listeners and null
 * the fields. unbind can run only once per binding.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CountDownTextView;

/**
 * target stays non-null until unbind; the four View fields exist only so their listeners can be
 * removed later.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View viewGetCode;

  private View viewNextStep;

  private View viewPageBack;

  private View viewTimeZone;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from the layout or the view has another type.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtNumCode = Utils.findRequiredViewAsType(source, R.id.et_num_code, "field 'mEtNumCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", CountDownTextView.class);
    viewGetCode = view;
    // Butter Knife's DebouncingOnClickListener drops a click that follows another too closely,
    // which limits repeated code requests from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next_step, "field 'llNextStep' and method 'onViewClicked'");
    target.llNextStep = Utils.castView(view, R.id.ll_next_step, "field 'llNextStep'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_zone, "field 'timeZone' and method 'onViewClicked'");
    target.timeZone = Utils.castView(view, R.id.time_zone, "field 'timeZone'", TextView.class);
    viewTimeZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // page_back gets only a listener and no field, matching the @OnClick list in the activity.
    view = Utils.findRequiredView(source, R.id.page_back, "method 'onViewClicked'");
    viewPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtNumCode = null;
    target.mTvGetCode = null;
    target.llNextStep = null;
    target.timeZone = null;

    // Removing the listeners drops their references to the activity held by the views.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewTimeZone.setOnClickListener(null);
    viewTimeZone = null;
    viewPageBack.setOnClickListener(null);
    viewPageBack = null;
  }
}
