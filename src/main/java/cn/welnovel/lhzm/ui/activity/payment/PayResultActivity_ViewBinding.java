/*
 * Binds PayResultActivity's two text views and its back button by id, and sends clicks on the
 * button to onViewClicked. The button view is kept in a field so unbind can remove its listener
 * after nulling the three activity fields.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View view7f09015d;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'mTvPayResult'", TextView.class);
    target.mTvPayResultMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_money, "field 'mTvPayResultMoney'", TextView.class);
    // The message names both the field and the click method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    view7f09015d = view;
    // The debouncing listener ignores repeat clicks within the same main-thread frame before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayResult = null;
    target.mTvPayResultMoney = null;
    target.mBtnBack = null;

    // The listener captured the activity, so it is removed here along with the stored view.
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
  }
}
