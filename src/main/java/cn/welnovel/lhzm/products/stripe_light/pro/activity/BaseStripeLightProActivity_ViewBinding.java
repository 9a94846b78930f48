/*
 * Binds the pro light-strip activity to its views with ButterKnife. One constructor uses the
 * activity window's decor view as the root, and the other accepts any root. Both look up each
 * required view, store it in an activity field and attach debouncing click listeners that all
 * forward to the activity's single onViewClicked method. The binder keeps its own references to
 * the eleven clickable views so that unbind can detach their listeners. unbind works once: it
 * nulls the target first, so a second call throws.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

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

public class BaseStripeLightProActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  private BaseStripeLightProActivity target;

  /**
   * Each click-view field exists only so unbind can remove that view's listener; the activity's
   * own fields are cleared separately.
   */
  private View ivSetClickView;

  private View rlColorfulClickView;

  private View rlSceneClickView;

  private View rlRhythmClickView;

  private View rlTaskClickView;

  private View rlCountdownClickView;

  private View butSwitchLoadingClickView;

  private View butApplyClickView;

  private View addTimingClickView;

  private View icSkinchangeClickView;

  /**
   * back_page gets no activity field, so this is the binder's only reference to it.
   */
  private View backPageClickView;

  public BaseStripeLightProActivity_ViewBinding(BaseStripeLightProActivity target) {
    // The decor view is the root of the whole window, so ids are searched across the activity's
    // entire content. The content view must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public BaseStripeLightProActivity_ViewBinding(final BaseStripeLightProActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view is not of the given class, so a mismatched layout fails while binding.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetClickView = view;
    // The debouncing listener drops a tap that arrives before the previous one is handled.
    // onViewClicked receives only the clicked view, so it must tell the controls apart from that
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only looked up and stored; they get no listener, so unbind only nulls their
    // fields.
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
    target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
    rlColorfulClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
    target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    rlSceneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
    target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
    rlRhythmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    rlTaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
    target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    rlCountdownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast requires the layout to use the app's SwitchButtonView at this id; any other class
    // fails binding.
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    butSwitchLoadingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    butApplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
    addTimingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlBtn is stored without a listener, unlike the buttons around it.
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_skinchange, "field 'icSkinchange' and method 'onViewClicked'");
    target.icSkinchange = Utils.castView(view, R.id.ic_skinchange, "field 'icSkinchange'", ImageView.class);
    icSkinchangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener only: no field and no cast, so any View type works at this id.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    backPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseStripeLightProActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a repeated unbind reports the bindings as
    // cleared.
    this.target = null;

    // After this the activity's view fields are null, so code that runs after unbind must not use
    // them.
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
    target.rlBtn = null;
    target.icSkinchange = null;

    // Removing the listeners releases the anonymous classes that capture the activity, so the
    // views no longer keep it reachable.
    ivSetClickView.setOnClickListener(null);
    ivSetClickView = null;
    rlColorfulClickView.setOnClickListener(null);
    rlColorfulClickView = null;
    rlSceneClickView.setOnClickListener(null);
    rlSceneClickView = null;
    rlRhythmClickView.setOnClickListener(null);
    rlRhythmClickView = null;
    rlTaskClickView.setOnClickListener(null);
    rlTaskClickView = null;
    rlCountdownClickView.setOnClickListener(null);
    rlCountdownClickView = null;
    butSwitchLoadingClickView.setOnClickListener(null);
    butSwitchLoadingClickView = null;
    butApplyClickView.setOnClickListener(null);
    butApplyClickView = null;
    addTimingClickView.setOnClickListener(null);
    addTimingClickView = null;
    icSkinchangeClickView.setOnClickListener(null);
    icSkinchangeClickView = null;
    backPageClickView.setOnClickListener(null);
    backPageClickView = null;
  }
}
