/*
 * Binds the wall-pack activity's views by resource id into its fields, and routes every clickable
 * view to the activity's single onViewClicked handler, following ButterKnife's Unbinder contract.
 * The activity's window decor view is the lookup root unless another root is passed in. Each view
 * that gets a listener is also kept here so that unbind can detach it later. Callers build this
 * once after the layout is set and call unbind exactly once; a second unbind throws.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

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

public class BaseWallpackTelinkActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and a null value is also how a repeated unbind
   * is detected.
   */
  private BaseWallpackTelinkActivity target;

  /**
   * These are the views that received click listeners. They are held only so unbind can remove
   * those listeners and are not exposed to the activity.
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
  private View backPageClickView;

  public BaseWallpackTelinkActivity_ViewBinding(BaseWallpackTelinkActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // inflated or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public BaseWallpackTelinkActivity_ViewBinding(final BaseWallpackTelinkActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source or the view has another type, findRequiredViewAsType throws
    // IllegalStateException with the quoted description. A layout missing any of these ids
    // therefore fails here rather than later with a null field.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-arms it, so a fast
    // double tap calls onViewClicked only once. Every listener here forwards to that same method,
    // which must tell views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The back button gets a listener but no activity field, so only its listener is bound here
    // and later cleared.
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
    // The field is copied into a local because it is nulled before the activity's view fields are
    // cleared.
    BaseWallpackTelinkActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Each anonymous listener captures the activity. Detaching the listeners lets the activity be
    // collected even if the views outlive it, and then the views are dropped from this binding.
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
    backPageClickView.setOnClickListener(null);
    backPageClickView = null;
  }
}
