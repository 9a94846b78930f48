/*
 * Connects WiComRemoteControlConfigureGroupActivity's annotated view fields to views found by
 * resource id under a root view. It also routes clicks on the right text and the confirm button to
 * onViewClick. The one-argument constructor uses the window's decor view as that root, so the
 * content must already be set. Required lookups throw when a view is missing or has the wrong
 * type, and the description string is included in the message. unbind clears every field and both
 * listeners, and may run only once.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComRemoteControlConfigureGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private WiComRemoteControlConfigureGroupActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View tvRightView;
  private View btnConfirmView;

  public WiComRemoteControlConfigureGroupActivity_ViewBinding(
      WiComRemoteControlConfigureGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiComRemoteControlConfigureGroupActivity_ViewBinding(
      final WiComRemoteControlConfigureGroupActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap triggers onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.step, "field 'tvStep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.stepHint = Utils.findRequiredViewAsType(source, R.id.step_hint, "field 'stepHint'", TextView.class);
    target.groupOn1 = Utils.findRequiredViewAsType(source, R.id.group_on1, "field 'groupOn1'", TextView.class);
    target.groupOff1 = Utils.findRequiredViewAsType(source, R.id.group_off1, "field 'groupOff1'", TextView.class);
    // The divider lines are bound as plain View, so no cast is needed.
    target.ghLine1 = Utils.findRequiredView(source, R.id.gh_line1, "field 'ghLine1'");
    target.groupOn2 = Utils.findRequiredViewAsType(source, R.id.group_on2, "field 'groupOn2'", TextView.class);
    target.groupOff2 = Utils.findRequiredViewAsType(source, R.id.group_off2, "field 'groupOff2'", TextView.class);
    target.ghLine2 = Utils.findRequiredView(source, R.id.gh_line2, "field 'ghLine2'");
    target.groupOn3 = Utils.findRequiredViewAsType(source, R.id.group_on3, "field 'groupOn3'", TextView.class);
    target.groupOff3 = Utils.findRequiredViewAsType(source, R.id.group_off3, "field 'groupOff3'", TextView.class);
    target.ghLine3 = Utils.findRequiredView(source, R.id.gh_line3, "field 'ghLine3'");
    target.groupOn4 = Utils.findRequiredViewAsType(source, R.id.group_on4, "field 'groupOn4'", TextView.class);
    target.groupOff4 = Utils.findRequiredViewAsType(source, R.id.group_off4, "field 'groupOff4'", TextView.class);
    target.ghLine4 = Utils.findRequiredView(source, R.id.gh_line4, "field 'ghLine4'");
    target.rlGroup1 = Utils.findRequiredViewAsType(source, R.id.rl_group1, "field 'rlGroup1'", RelativeLayout.class);
    target.rlGroup2 = Utils.findRequiredViewAsType(source, R.id.rl_group2, "field 'rlGroup2'", RelativeLayout.class);
    target.rlGroup3 = Utils.findRequiredViewAsType(source, R.id.rl_group3, "field 'rlGroup3'", RelativeLayout.class);
    target.rlGroup4 = Utils.findRequiredViewAsType(source, R.id.rl_group4, "field 'rlGroup4'", RelativeLayout.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.llGroup1 = Utils.findRequiredViewAsType(source, R.id.ll_group1, "field 'llGroup1'", LinearLayout.class);
    target.llGroup2 = Utils.findRequiredViewAsType(source, R.id.ll_group2, "field 'llGroup2'", LinearLayout.class);
    target.llGroup3 = Utils.findRequiredViewAsType(source, R.id.ll_group3, "field 'llGroup3'", LinearLayout.class);
    target.llGroup4 = Utils.findRequiredViewAsType(source, R.id.ll_group4, "field 'llGroup4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WiComRemoteControlConfigureGroupActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the bindings count as released even if a later
    // step throws.
    this.target = null;

    target.tvRight = null;
    target.tvStep = null;
    target.btnConfirm = null;
    target.stepHint = null;
    target.groupOn1 = null;
    target.groupOff1 = null;
    target.ghLine1 = null;
    target.groupOn2 = null;
    target.groupOff2 = null;
    target.ghLine2 = null;
    target.groupOn3 = null;
    target.groupOff3 = null;
    target.ghLine3 = null;
    target.groupOn4 = null;
    target.groupOff4 = null;
    target.ghLine4 = null;
    target.rlGroup1 = null;
    target.rlGroup2 = null;
    target.rlGroup3 = null;
    target.rlGroup4 = null;
    target.rlHint = null;
    target.llGroup1 = null;
    target.llGroup2 = null;
    target.llGroup3 = null;
    target.llGroup4 = null;

    // Listeners are removed so the kept views no longer call into the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
