/*
 * Binds the views of a BaseStripeLightPickupMusicActivity layout to the activity's fields and
 * sends clicks on ten of them to its onViewClicked method. The constructor finds each view by id
 * under a source view and assigns it to the matching target field. For each clickable view it also
 * keeps a private reference and installs a debouncing click listener. Call unbind once after
 * construction: it nulls the target's fields, detaches every listener and drops the kept views. A
 * second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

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

public class BaseStripeLightPickupMusicActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which marks the binding as
   * cleared and makes any later unbind call fail.
   */
  private BaseStripeLightPickupMusicActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners. Each is the same object
   * assigned to the matching target field, except the back_page view, which has no target field.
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

  public BaseStripeLightPickupMusicActivity_ViewBinding(
      BaseStripeLightPickupMusicActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent from source or the view has the wrong type, so
   * the layout must contain all these ids. If one fails midway, the fields assigned before it stay
   * set.
   */
  public BaseStripeLightPickupMusicActivity_ViewBinding(
      final BaseStripeLightPickupMusicActivity target, View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // Clickable views are first found untyped into this variable. The same instance can then be
    // cast into the target field and also kept for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetClickView = view;
    // Every listener calls the same onViewClicked with the clicked view, so the activity must tell
    // them apart by id. DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType and no listener are only stored on the target;
    // clicks on them are not routed here.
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
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    // back_page is looked up only to attach the click handler; the activity gets no field for it.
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
    BaseStripeLightPickupMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eighteen view fields the constructor set, so the activity no longer holds the view
    // tree through them.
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

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable.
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
