/*
 * Wires an activity's layout views into its fields and routes their clicks to one handler, using
 * Butter Knife. The constructor looks up each view by resource id and stores a typed reference on
 * the target. It attaches a debouncing listener to ten views, and each listener calls
 * onViewClicked with the clicked view. It also keeps its own reference to every clicked view so
 * that unbind can detach those listeners later. unbind may run once after binding; it clears the
 * target's fields and the listeners.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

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

public class BaseTopLightWifiActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private BaseTopLightWifiActivity target;

  /**
   * These untyped handles point to each view that gets a click listener. They are kept only so
   * unbind can remove those listeners, and are separate from the target's typed fields.
   */
  private View ivSetView;

  private View rlColorfulView;

  private View rlSceneView;

  private View rlRhythmView;

  private View rlTaskView;

  private View rlCountdownView;

  private View butSwitchLoadingView;

  private View butApplyView;

  private View addTimingView;

  /**
   * The back view gets a listener but has no field on the target, so this handle is the only
   * reference kept to it.
   */
  private View backPageView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window
   * hierarchy. The activity's content must already be set, or the required lookups fail.
   */
  public BaseTopLightWifiActivity_ViewBinding(BaseTopLightWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseTopLightWifiActivity_ViewBinding(final BaseTopLightWifiActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: the view is looked up, cast into the target
    // field, kept for unbind, and then given a listener.
    View view;
    // A required lookup throws IllegalStateException, naming the field from the quoted
    // description, when the id is absent from source. The typed variant also fails when the view
    // is not a TextView.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the previous one, so a double tap calls onViewClicked once. Every listener passes its view
    // to the same method, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound without a listener are display-only; unbind only nulls their fields.
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
    target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
    rlColorfulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
    target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    rlSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivRhythm = Utils.findRequiredViewAsType(source, R.id.iv_rhythm, "field 'ivRhythm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_rhythm, "field 'rlRhythm' and method 'onViewClicked'");
    target.rlRhythm = Utils.castView(view, R.id.rl_rhythm, "field 'rlRhythm'", RelativeLayout.class);
    rlRhythmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    rlTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
    target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    rlCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The view is cast to the app's SwitchButtonView, so the layout must declare that view type at
    // this id.
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    butSwitchLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    butApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
    addTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description names only the method, because nothing is stored on the target for this id.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    backPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Relies on every listener handle the constructor set, because they are dereferenced without
   * null checks.
   */
  @Override
  public void unbind() {
    BaseTopLightWifiActivity target = this.target;
    // Guards against clearing twice; the stored target reference doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the guard trips on any later call even if a step
    // below throws.
    this.target = null;

    // Drops the target's view references so the activity no longer points at the layout. Code that
    // reads these fields after unbind sees null.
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

    // Removing each listener breaks the link from the view to its anonymous listener, which
    // captures target.
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    rlColorfulView.setOnClickListener(null);
    rlColorfulView = null;
    rlSceneView.setOnClickListener(null);
    rlSceneView = null;
    rlRhythmView.setOnClickListener(null);
    rlRhythmView = null;
    rlTaskView.setOnClickListener(null);
    rlTaskView = null;
    rlCountdownView.setOnClickListener(null);
    rlCountdownView = null;
    butSwitchLoadingView.setOnClickListener(null);
    butSwitchLoadingView = null;
    butApplyView.setOnClickListener(null);
    butApplyView = null;
    addTimingView.setOnClickListener(null);
    addTimingView = null;
    backPageView.setOnClickListener(null);
    backPageView = null;
  }
}
