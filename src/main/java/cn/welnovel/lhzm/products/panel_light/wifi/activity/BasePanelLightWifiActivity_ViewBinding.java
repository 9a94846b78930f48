/*
 * Connects a panel-light activity to its layout. The constructor looks up each required view by
 * resource id under a root view and stores it in the activity's fields. Clickable views also get a
 * debounced listener, and every listener forwards to the activity's single onViewClicked handler.
 * unbind reverses all of this by nulling the activity's fields and detaching every listener, and
 * it can run only once per binding.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

public class BasePanelLightWifiActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private BasePanelLightWifiActivity target;

  /**
   * Each *Click field keeps the raw view that received a listener, so unbind can detach it without
   * going back through the activity's fields.
   */
  private View ivSetClick;

  private View rlColorfulClick;

  private View rlSceneClick;

  private View rlRhythmClick;

  private View rlTaskClick;

  private View rlCountdownClick;

  private View butSwitchLoadingClick;

  private View butApplyClick;

  private View addTimingClick;

  private View backPageClick;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the required lookups fail.
   */
  public BasePanelLightWifiActivity_ViewBinding(BasePanelLightWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasePanelLightWifiActivity_ViewBinding(final BasePanelLightWifiActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only appears in the exception Butter Knife throws when the id is
    // missing or the view has the wrong type.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // The view is looked up once. castView checks it against the field's type, and the same
    // untyped reference is kept for the listener and for later cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetClick = view;
    // Butter Knife's debouncing drops extra taps that arrive before the next frame, on any
    // debounced view, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view shares this one handler, so onViewClicked must branch on
        // clickedView's id to tell them apart.
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click binding are looked up and cast in a single step, and unbind only nulls
    // their fields.
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
    target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
    rlColorfulClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
    target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    rlSceneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
    target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
    rlRhythmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    rlTaskClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
    target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    rlCountdownClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The layout must declare this id as a SwitchButtonView or a subclass of it; any other widget
    // type makes the cast fail during binding.
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    butSwitchLoadingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    butApplyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
    addTimingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // back_page has a click binding but no activity field, so backPageClick is the only reference
    // that lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    backPageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local and nulling it first makes any later unbind call hit the
    // IllegalStateException below.
    BasePanelLightWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read as null, so any code that touches them after
    // unbind must allow for that.
    target.tvDeviceName = null;
    target.ivSet = null;
    target.hintUpdateImg = null;
    target.flContainer = null;
    target.ivManual = null;
    target.rlColorful = null;
    target.ivScene = null;
    target.rlScene = null;
    target.ivRhythm = null;
    target.rlRhythm = null;
    target.ivTiming = null;
    target.rlTask = null;
    target.ivCountdown = null;
    target.rlCountdown = null;
    target.butSwitchLoading = null;
    target.butApply = null;
    target.addTiming = null;

    // The anonymous listeners capture the activity, so clearing them stops views that outlive the
    // binding from keeping the activity reachable.
    ivSetClick.setOnClickListener(null);
    ivSetClick = null;
    rlColorfulClick.setOnClickListener(null);
    rlColorfulClick = null;
    rlSceneClick.setOnClickListener(null);
    rlSceneClick = null;
    rlRhythmClick.setOnClickListener(null);
    rlRhythmClick = null;
    rlTaskClick.setOnClickListener(null);
    rlTaskClick = null;
    rlCountdownClick.setOnClickListener(null);
    rlCountdownClick = null;
    butSwitchLoadingClick.setOnClickListener(null);
    butSwitchLoadingClick = null;
    butApplyClick.setOnClickListener(null);
    butApplyClick = null;
    addTimingClick.setOnClickListener(null);
    addTimingClick = null;
    backPageClick.setOnClickListener(null);
    backPageClick = null;
  }
}
