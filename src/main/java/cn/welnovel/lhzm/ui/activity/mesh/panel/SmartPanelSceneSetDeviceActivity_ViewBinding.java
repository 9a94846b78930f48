/*
 * Wires a SmartPanelSceneSetDeviceActivity to its layout as a ButterKnife Unbinder. The
 * constructor fills the activity's fields for the task list, brightness controls,
 * colour-temperature and RGB controls, the colour picker and two container layouts. It also sends
 * clicks from five views (CCT, RGB, back, restore defaults and save) to the one UIClick method.
 * unbind clears the same fields and listeners, and after it the activity's bound fields are null,
 * so it belongs at the end of the activity's view lifetime.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.PanelLinearColorPicker;

import com.jaygoo.widget.RangeSeekBar;

public class SmartPanelSceneSetDeviceActivity_ViewBinding implements Unbinder {
  private SmartPanelSceneSetDeviceActivity target;

  private View view7f0a00d6;

  private View view7f0a00d8;

  private View view7f0a02d3;

  private View view7f0a06cb;

  private View view7f0a06d9;

  /**
   * Looks views up under the decor view; the layout must already be set, since every lookup here
   * is required.
   */
  public SmartPanelSceneSetDeviceActivity_ViewBinding(SmartPanelSceneSetDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartPanelSceneSetDeviceActivity_ViewBinding(
      final SmartPanelSceneSetDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the id is missing or
    // the view is not of the requested type, such as RangeSeekBar for the brightness bar.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.taskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recyclerView, "field 'taskRecyclerView'", RecyclerView.class);
    target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.brightness_seek_bar, "field 'brightnessSeekBar'", RangeSeekBar.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
    // The CCT button is both a field and a click target, so it is found once untyped, cast to
    // TextView for the field and then reused for the listener. The description names both uses so
    // a failure message points at either.
    view = Utils.findRequiredView(source, R.id.cct_btn, "field 'cctBtn' and method 'UIClick'");
    target.cctBtn = Utils.castView(view, R.id.cct_btn, "field 'cctBtn'", TextView.class);
    // Held only so unbind can remove the listener from exactly this view.
    view7f0a00d6 = view;
    // The debounced listener ignores a click arriving while a previous click is still being
    // dispatched, so a quick double tap on save or restore reaches UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rgb_btn, "field 'rgbBtn' and method 'UIClick'");
    target.rgbBtn = Utils.castView(view, R.id.rgb_btn, "field 'rgbBtn'", TextView.class);
    view7f0a00d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.cctSeekBar = Utils.findRequiredViewAsType(source, R.id.cct_seek_bar, "field 'cctSeekBar'", SeekBar.class);
    target.tvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'tvCct'", TextView.class);
    target.llyCct = Utils.findRequiredViewAsType(source, R.id.lly_cct, "field 'llyCct'", LinearLayout.class);
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'colorPicker'", PanelLinearColorPicker.class);
    target.llyCustomize = Utils.findRequiredViewAsType(source, R.id.lly_customize, "field 'llyCustomize'", LinearLayout.class);
    // Back, restore defaults and save are click targets only and get no activity field; UIClick
    // must branch on the view id to tell all five apart.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f0a02d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_defaults_btn, "method 'UIClick'");
    view7f0a06cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
    view7f0a06d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartPanelSceneSetDeviceActivity target = this.target;
    // Guards against a double unbind: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.taskRecyclerView = null;
    target.brightnessSeekBar = null;
    target.tvBrightness = null;
    target.cctBtn = null;
    target.rgbBtn = null;
    target.cctSeekBar = null;
    target.tvCct = null;
    target.llyCct = null;
    target.colorPicker = null;
    target.llyCustomize = null;

    // Detaching listeners drops their reference to the activity held through the captured target.
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
    view7f0a00d8.setOnClickListener(null);
    view7f0a00d8 = null;
    view7f0a02d3.setOnClickListener(null);
    view7f0a02d3 = null;
    view7f0a06cb.setOnClickListener(null);
    view7f0a06cb = null;
    view7f0a06d9.setOnClickListener(null);
    view7f0a06d9 = null;
  }
}
