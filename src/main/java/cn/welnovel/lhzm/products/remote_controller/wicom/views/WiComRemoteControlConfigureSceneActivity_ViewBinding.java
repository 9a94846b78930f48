/*
 * Binds WiComRemoteControlConfigureSceneActivity's views with ButterKnife. The constructor looks
 * up each view by id, stores it in the matching activity field, and routes clicks on cancel_page
 * and btn_confirm to onViewClick. unbind clears those fields, removes the two click listeners, and
 * throws if called a second time.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComRemoteControlConfigureSceneActivity_ViewBinding implements Unbinder {
  private WiComRemoteControlConfigureSceneActivity target;

  /**
   * Holds the cancel view so unbind can remove its click listener.
   */
  private View view2131296713;

  /**
   * Holds the confirm view for the same reason.
   */
  private View view2131296611;

  public WiComRemoteControlConfigureSceneActivity_ViewBinding(
      WiComRemoteControlConfigureSceneActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WiComRemoteControlConfigureSceneActivity_ViewBinding(
      final WiComRemoteControlConfigureSceneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.step, "field 'tvStep'", TextView.class);
    target.scene1 = Utils.findRequiredViewAsType(source, R.id.scene1, "field 'scene1'", TextView.class);
    target.scene2 = Utils.findRequiredViewAsType(source, R.id.scene2, "field 'scene2'", TextView.class);
    target.scene3 = Utils.findRequiredViewAsType(source, R.id.scene3, "field 'scene3'", TextView.class);
    target.scene4 = Utils.findRequiredViewAsType(source, R.id.scene4, "field 'scene4'", TextView.class);
    // Found as a plain View first, because the same view fills the field and also gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.cancel_page, "field 'cancelPage' and method 'onViewClick'");
    target.cancelPage = Utils.castView(view, R.id.cancel_page, "field 'cancelPage'", TextView.class);
    view2131296713 = view;
    // The debouncing listener ignores clicks that come too soon after a previous one, so a double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.stepHint = Utils.findRequiredViewAsType(source, R.id.step_hint, "field 'stepHint'", TextView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WiComRemoteControlConfigureSceneActivity target = this.target;
    // A cleared target marks the binding as already released, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvStep = null;
    target.scene1 = null;
    target.scene2 = null;
    target.scene3 = null;
    target.scene4 = null;
    target.cancelPage = null;
    target.stepHint = null;
    target.rlHint = null;
    target.btnConfirm = null;

    // Detaching the listeners removes the views' references to the activity.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
  }
}
