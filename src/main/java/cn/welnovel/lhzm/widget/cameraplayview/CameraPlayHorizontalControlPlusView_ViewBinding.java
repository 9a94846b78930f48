/*
 * Connects CameraPlayHorizontalControlPlusView to its layout through ButterKnife: each annotated
 * field is looked up by resource id in the source view and cast to its declared type. Five
 * clickable views get DebouncingOnClickListener instances that all call target.UIClick. Those five
 * views are kept in fields so unbind can remove their listeners. unbind clears every bound field
 * and may run only once.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * Implements Unbinder so the owner can release every view reference and click listener through a
 * single unbind call.
 */
public class CameraPlayHorizontalControlPlusView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here means the bindings were already cleared.
   */
  private CameraPlayHorizontalControlPlusView target;

  /**
   * Each of these five fields holds one clickable view, so unbind can later clear its listener.
   */
  private View view7f090a06;

  private View view7f0903e7;

  private View view7f090c0d;

  private View view7f090c0e;

  private View view7f090c08;

  public CameraPlayHorizontalControlPlusView_ViewBinding(
      CameraPlayHorizontalControlPlusView target) {
    // The view itself is the search root, since the control view already holds its inflated
    // layout.
    this(target, target);
  }

  public CameraPlayHorizontalControlPlusView_ViewBinding(
      final CameraPlayHorizontalControlPlusView target, View source) {
    // Saved so unbind can null the same instance's fields.
    this.target = target;

    View view;
    target.ivUpdateHint = Utils.findRequiredViewAsType(source, R.id.iv_update_hint, "field 'ivUpdateHint'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.horizontalTopLayout = Utils.findRequiredViewAsType(source, R.id.horizontal_top_layout, "field 'horizontalTopLayout'", RelativeLayout.class);
    target.tvSharpness = Utils.findRequiredViewAsType(source, R.id.tv_sharpness, "field 'tvSharpness'", TextView.class);
    target.ivSharpness = Utils.findRequiredViewAsType(source, R.id.iv_sharpness, "field 'ivSharpness'", ImageView.class);
    // Looked up as a plain View first so one reference serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_sharpness_btn, "field 'rlSharpnessBtn' and method 'UIClick'");
    target.rlSharpnessBtn = Utils.castView(view, R.id.rl_sharpness_btn, "field 'rlSharpnessBtn'", LinearLayout.class);
    view7f090a06 = view;
    // The debouncing listener drops a click that arrives close after another, so fast taps do not
    // reach UIClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.horizontalBottomLayout = Utils.findRequiredViewAsType(source, R.id.horizontal_bottom_layout, "field 'horizontalBottomLayout'", LinearLayout.class);
    target.ivScreenshotShow = Utils.findRequiredViewAsType(source, R.id.iv_screenshot_show, "field 'ivScreenshotShow'", ImageView.class);
    target.tvScreenshotHint = Utils.findRequiredViewAsType(source, R.id.tv_screenshot_hint, "field 'tvScreenshotHint'", TextView.class);
    target.layoutScreenshotHint = Utils.findRequiredViewAsType(source, R.id.layout_screenshot_hint, "field 'layoutScreenshotHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.full_screen_land_btn, "field 'fullScreenLandBtn' and method 'UIClick'");
    target.fullScreenLandBtn = Utils.castView(view, R.id.full_screen_land_btn, "field 'fullScreenLandBtn'", ImageView.class);
    view7f0903e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.ivWifiStrength = Utils.findRequiredViewAsType(source, R.id.iv_wifi_strength, "field 'ivWifiStrength'", ImageView.class);
    // Back, settings and album have no fields on the target and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'UIClick'");
    view7f090c0e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_album_btn, "method 'UIClick'");
    view7f090c08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  /**
   * Nulls the target's view fields and detaches all five listeners so neither the views nor the
   * target are held after teardown.
   */
  @Override
  public void unbind() {
    CameraPlayHorizontalControlPlusView target = this.target;
    // A second call fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Done before the listeners are removed; the clickable views are still reachable through this
    // class's own fields.
    target.ivUpdateHint = null;
    target.tvDeviceName = null;
    target.horizontalTopLayout = null;
    target.tvSharpness = null;
    target.ivSharpness = null;
    target.rlSharpnessBtn = null;
    target.tvSpeed = null;
    target.horizontalBottomLayout = null;
    target.ivScreenshotShow = null;
    target.tvScreenshotHint = null;
    target.layoutScreenshotHint = null;
    target.fullScreenLandBtn = null;
    target.ivWifiStrength = null;

    // Removing each listener drops the reference its anonymous class holds to target.
    view7f090a06.setOnClickListener(null);
    view7f090a06 = null;
    view7f0903e7.setOnClickListener(null);
    view7f0903e7 = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f090c0e.setOnClickListener(null);
    view7f090c0e = null;
    view7f090c08.setOnClickListener(null);
    view7f090c08 = null;
  }
}
