/*
 * Binds PaymentResultActivity's image, result text, continue-payment button and countdown text by
 * id. Clicks on the button are forwarded to onViewClicked. The button view is kept so unbind can
 * detach its listener after nulling the four fields. The one-argument constructor binds against
 * the window's decor view.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PaymentResultActivity_ViewBinding implements Unbinder {
  private PaymentResultActivity target;

  private View view7f090281;

  public PaymentResultActivity_ViewBinding(PaymentResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentResultActivity_ViewBinding(final PaymentResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // Found as a plain View, so the same instance can be cast into the field and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.continue_payment, "field 'continuePayment' and method 'onViewClicked'");
    target.continuePayment = Utils.castView(view, R.id.continue_payment, "field 'continuePayment'", TextView.class);
    view7f090281 = view;
    // The debouncing listener collapses rapid repeat taps into one call. That matters here because
    // each call posts an event and finishes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentResultActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResult = null;
    target.tvResult = null;
    target.continuePayment = null;
    target.tvCountdown = null;

    // The listener holds the activity it captured, so it is removed before the stored view is
    // dropped.
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
  }
}
