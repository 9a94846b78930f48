/*
 * Binds GatewayConfigureFailedActivity's prompt text and two buttons to its layout, and routes the
 * clicks of three views to UIClick. The constructor finds each view by id and stores the two
 * button views and the back view so their listeners can be cleared later. It sets a debounced
 * listener on each of them. unbind, which is valid only once, nulls the activity fields and
 * removes every listener. The ids bound here are the same ones that UIClick switches on.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class GatewayConfigureFailedActivity_ViewBinding implements Unbinder {
  private GatewayConfigureFailedActivity target;

  private View switchBtnView;

  private View backHomePageView;

  private View ivBackView;

  @UiThread
  public GatewayConfigureFailedActivity_ViewBinding(GatewayConfigureFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayConfigureFailedActivity_ViewBinding(
      final GatewayConfigureFailedActivity target, View source) {
    this.target = target;

    View view;
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    // One lookup serves both the field and the click handler. castView then checks the type and
    // fails with the field name if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.switch_to_compatibility_mode_btn, "field 'switchBtn' and method 'UIClick'");
    target.switchBtn = Utils.castView(view, R.id.switch_to_compatibility_mode_btn, "field 'switchBtn'", TextView.class);
    switchBtnView = view;
    // Debounced, so rapid repeat taps do not run the finish-and-start sequence in UIClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_home_page, "field 'backHomePage' and method 'UIClick'");
    target.backHomePage = Utils.castView(view, R.id.back_home_page, "field 'backHomePage'", TextView.class);
    backHomePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The back icon has no field in the activity, so only its listener is set, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'UIClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayConfigureFailedActivity target = this.target;
    // Fails on a second call, because the target reference is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrompt = null;
    target.switchBtn = null;
    target.backHomePage = null;

    // Each listener captured the activity, so clearing it drops that reference from the view.
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    backHomePageView.setOnClickListener(null);
    backHomePageView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
