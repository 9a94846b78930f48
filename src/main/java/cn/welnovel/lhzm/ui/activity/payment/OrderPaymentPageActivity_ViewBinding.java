/*
 * Wires OrderPaymentPageActivity's views. The confirm-payment view is found, cast, stored, and
 * given a click listener that forwards to the activity's onViewClicked. The amount text, the
 * background layout and the list are bound by id. unbind clears the four fields and detaches the
 * listener.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class OrderPaymentPageActivity_ViewBinding implements Unbinder {
  private OrderPaymentPageActivity target;

  /**
   * Holds the view that got the listener, so unbind can detach it after the activity's fields are
   * nulled.
   */
  private View view7f090273;

  public OrderPaymentPageActivity_ViewBinding(OrderPaymentPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPaymentPageActivity_ViewBinding(final OrderPaymentPageActivity target,
      View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first, so the one instance can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.confirm_payment, "field 'confirmPayment' and method 'onViewClicked'");
    target.confirmPayment = Utils.castView(view, R.id.confirm_payment, "field 'confirmPayment'", TextView.class);
    view7f090273 = view;
    // Butter Knife's debouncing listener drops further clicks until the next main-thread frame, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.paymentAmount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
    target.llyInductorLampBg = Utils.findRequiredViewAsType(source, R.id.lly_inductor_lamp_bg, "field 'llyInductorLampBg'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderPaymentPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmPayment = null;
    target.paymentAmount = null;
    target.llyInductorLampBg = null;
    target.recyclerView = null;

    // Detaching the listener drops the reference to the activity that the listener captured.
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
  }
}
