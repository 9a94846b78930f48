/*
 * Binds the main control screen of WicomPlantLightActivity. Ten views are stored straight into the
 * activity's fields. Nine more get a debouncing click listener that passes the clicked view to the
 * activity's onViewClicked; eight of those nine are also stored as fields, while back_page is held
 * only here. The lookup order only decides which missing id throws first. unbind clears all
 * eighteen activity fields, then removes each listener through the references this class keeps,
 * and can run only once.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

/**
 * As an Unbinder, this lets the activity release every reference below through one call.
 */
public class WicomPlantLightActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here marks the binding as already cleared.
   */
  private WicomPlantLightActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those fields before detaching the
   * listeners.
   */
  private View ivSetView;
  private View addTimingView;
  private View rlColorfulView;
  private View rlTaskView;
  private View rlSceneView;
  private View butApplyView;
  private View butSwitchLoadingView;
  private View rlCountdownView;
  private View backPageView;

  @UiThread
  public WicomPlantLightActivity_ViewBinding(WicomPlantLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WicomPlantLightActivity_ViewBinding(final WicomPlantLightActivity target, View source) {
    this.target = target;

    // The group and factory logo images are bound without listeners.
    target.mImageGroupLogo = Utils.findRequiredViewAsType(source, R.id.img_groupLogo, "field 'mImageGroupLogo'", ImageView.class);
    target.mImageFactoryLogo = Utils.findRequiredViewAsType(source, R.id.img_factoryLogo, "field 'mImageFactoryLogo'", ImageView.class);
    target.ivManual = Utils.findRequiredViewAsType(source, R.id.iv_manual, "field 'ivManual'", ImageView.class);
    target.ivScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'ivScene'", ImageView.class);
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    // Looked up once as a View, so the same object can be cast for the field and kept for the
    // listener.
    View view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'onViewClicked'");
    target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
    ivSetView = view;
    // The debouncing listener ignores repeat clicks that arrive before the current click's reset
    // is posted to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same method with the clicked view, which is how the
        // activity tells the nine controls apart.
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_timing, "field 'addTiming' and method 'onViewClicked'");
    target.addTiming = Utils.castView(view, R.id.add_timing, "field 'addTiming'", ImageView.class);
    addTimingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_colorful, "field 'rlColorful' and method 'onViewClicked'");
    target.rlColorful = Utils.castView(view, R.id.rl_colorful, "field 'rlColorful'", RelativeLayout.class);
    rlColorfulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task, "field 'rlTask' and method 'onViewClicked'");
    target.rlTask = Utils.castView(view, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    rlTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scene, "field 'rlScene' and method 'onViewClicked'");
    target.rlScene = Utils.castView(view, R.id.rl_scene, "field 'rlScene'", RelativeLayout.class);
    rlSceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.but_apply, "field 'butApply' and method 'onViewClicked'");
    target.butApply = Utils.castView(view, R.id.but_apply, "field 'butApply'", TextView.class);
    butApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_switch_loading, "field 'butSwitchLoading' and method 'onViewClicked'");
    // The layout must declare the app's SwitchButtonView here, or the cast throws.
    target.butSwitchLoading = Utils.castView(view, R.id.but_switch_loading, "field 'butSwitchLoading'", SwitchButtonView.class);
    butSwitchLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_countdown, "field 'rlCountdown' and method 'onViewClicked'");
    target.rlCountdown = Utils.castView(view, R.id.rl_countdown, "field 'rlCountdown'", RelativeLayout.class);
    rlCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // The field name and the id differ: this field receives the view with id rl_image.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRelativeLayout'", RelativeLayout.class);
    // No field takes back_page, so backPageView holds the only reference needed to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    backPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WicomPlantLightActivity target = this.target;
    // A second call throws here instead of reaching the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity holds no views from this binding.
    target.mImageGroupLogo = null;
    target.mImageFactoryLogo = null;
    target.ivManual = null;
    target.ivScene = null;
    target.ivTiming = null;
    target.ivSet = null;
    target.tvDeviceName = null;
    target.addTiming = null;
    target.rlColorful = null;
    target.rlTask = null;
    target.rlScene = null;
    target.flContainer = null;
    target.butApply = null;
    target.butSwitchLoading = null;
    target.ivCountdown = null;
    target.rlCountdown = null;
    target.hintUpdateImg = null;
    target.mRelativeLayout = null;

    // Removing each listener drops the view's link to the anonymous class, which captures the
    // activity.
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    addTimingView.setOnClickListener(null);
    addTimingView = null;
    rlColorfulView.setOnClickListener(null);
    rlColorfulView = null;
    rlTaskView.setOnClickListener(null);
    rlTaskView = null;
    rlSceneView.setOnClickListener(null);
    rlSceneView = null;
    butApplyView.setOnClickListener(null);
    butApplyView = null;
    butSwitchLoadingView.setOnClickListener(null);
    butSwitchLoadingView = null;
    rlCountdownView.setOnClickListener(null);
    rlCountdownView = null;
    backPageView.setOnClickListener(null);
    backPageView = null;
  }
}
