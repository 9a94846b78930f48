/*
 * Wires the jump_over and pay_service views, found in the given root (the window's decor view by
 * default), to onViewClicked, each through its own DebouncingOnClickListener. No activity field is
 * bound, so the views are kept only in view7f0905ac and view7f09086f for unbind. unbind removes
 * both listeners, drops the references and the target, and throws on a second call.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class GuidePayCloudServicesActivity_ViewBinding implements Unbinder {
  private GuidePayCloudServicesActivity target;

  private View view7f0905ac;

  private View view7f09086f;

  public GuidePayCloudServicesActivity_ViewBinding(GuidePayCloudServicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuidePayCloudServicesActivity_ViewBinding(final GuidePayCloudServicesActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so both buttons must exist
    // in the layout.
    view = Utils.findRequiredView(source, R.id.jump_over, "method 'onViewClicked'");
    view7f0905ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_service, "method 'onViewClicked'");
    view7f09086f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuidePayCloudServicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0905ac.setOnClickListener(null);
    view7f0905ac = null;
    view7f09086f.setOnClickListener(null);
    view7f09086f = null;
  }
}
