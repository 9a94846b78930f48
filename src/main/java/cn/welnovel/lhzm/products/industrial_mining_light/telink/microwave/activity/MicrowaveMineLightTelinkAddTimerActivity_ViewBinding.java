/*
 * Connects the timer activity's view fields to views in its layout and routes clicks from the
 * back, open-time, close-time and save views to UIClick. Each clicked view is kept in a field, so
 * unbind can remove its listener. unbind also nulls every bound field, and it throws if called a
 * second time.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;

public class MicrowaveMineLightTelinkAddTimerActivity_ViewBinding implements Unbinder {
  private MicrowaveMineLightTelinkAddTimerActivity target;

  private View view7f090c0d;

  private View view7f0909bd;

  private View view7f090952;

  private View view7f090a4d;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public MicrowaveMineLightTelinkAddTimerActivity_ViewBinding(
      MicrowaveMineLightTelinkAddTimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MicrowaveMineLightTelinkAddTimerActivity_ViewBinding(
      final MicrowaveMineLightTelinkAddTimerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view7f090c0d = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so UIClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // Views that have no click handler are looked up and cast in one step.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvOpeningTime = Utils.findRequiredViewAsType(source, R.id.tv_opening_time, "field 'tvOpeningTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_opening_time_btn, "field 'rlOpeningTimeBtn' and method 'UIClick'");
    target.rlOpeningTimeBtn = Utils.castView(view, R.id.rl_opening_time_btn, "field 'rlOpeningTimeBtn'", RelativeLayout.class);
    view7f0909bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvClosingTime = Utils.findRequiredViewAsType(source, R.id.tv_closing_time, "field 'tvClosingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_closing_time_btn, "field 'rlClosingTimeBtn' and method 'UIClick'");
    target.rlClosingTimeBtn = Utils.castView(view, R.id.rl_closing_time_btn, "field 'rlClosingTimeBtn'", RelativeLayout.class);
    view7f090952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.rlBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.rl_manual_brightness, "field 'rlBrightnessSeekBar'", SeekBarRelativeLayout.class);
    target.rlColorTempSeekBar = Utils.findRequiredViewAsType(source, R.id.rl_color_temperature_seek_bar, "field 'rlColorTempSeekBar'", SeekBarRelativeLayout.class);
    target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
    // The save view has no field in the activity; it is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
    view7f090a4d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MicrowaveMineLightTelinkAddTimerActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.tvOpeningTime = null;
    target.rlOpeningTimeBtn = null;
    target.tvClosingTime = null;
    target.rlClosingTimeBtn = null;
    target.rlBrightnessSeekBar = null;
    target.rlColorTempSeekBar = null;
    target.tvDialogProgress = null;

    // Clearing the listeners stops the views from holding references to the activity after unbind.
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f0909bd.setOnClickListener(null);
    view7f0909bd = null;
    view7f090952.setOnClickListener(null);
    view7f090952 = null;
    view7f090a4d.setOnClickListener(null);
    view7f090a4d = null;
  }
}
