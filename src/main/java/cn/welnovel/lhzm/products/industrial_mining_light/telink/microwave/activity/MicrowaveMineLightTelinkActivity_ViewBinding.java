/*
 * Connects the microwave mine light screen's layout to its activity. Each required view is found
 * by id under the root view, cast to its declared type and assigned to an activity field. Seven
 * views get debounced click listeners, and all of them call the activity's single UIClick handler
 * with the clicked view. Those seven are held in view through view7 so that unbind can strip their
 * listeners after it nulls every activity field. The bindings are single-use: unbind clears
 * target, and a second call throws.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class MicrowaveMineLightTelinkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind relies on that as its only check against
   * running twice.
   */
  private MicrowaveMineLightTelinkActivity target;

  /**
   * Holds auto_mode_switch so its listener can be removed in unbind; view2 to view7 do the same
   * for the other clickable views, in the order they are bound below.
   */
  private View view;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  public MicrowaveMineLightTelinkActivity_ViewBinding(MicrowaveMineLightTelinkActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MicrowaveMineLightTelinkActivity_ViewBinding(final MicrowaveMineLightTelinkActivity target,
      View source) {
    this.target = target;

    // One local is reused for every clickable lookup, and it is copied into the matching viewN
    // field before the next lookup overwrites it.
    View view;
    // Throws IllegalStateException naming tvDeviceName if the id is missing or the view is not a
    // TextView, so a layout change breaks at bind time rather than later.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivBarnLamp = Utils.findRequiredViewAsType(source, R.id.iv_barn_lamp, "field 'ivBarnLamp'", ImageView.class);
    target.tvBarnLampStatus = Utils.findRequiredViewAsType(source, R.id.tv_barn_lamp_status, "field 'tvBarnLampStatus'", TextView.class);
    target.tvBarnLampTimerStatus = Utils.findRequiredViewAsType(source, R.id.tv_barn_lamp_timer_status, "field 'tvBarnLampTimerStatus'", TextView.class);
    // Clickable views are looked up untyped first, so the same View can be cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.auto_mode_switch, "field 'autoModeSwitch' and method 'UIClick'");
    target.autoModeSwitch = Utils.castView(view, R.id.auto_mode_switch, "field 'autoModeSwitch'", SettingDeviceButton.class);
    this.view = view;
    // Repeat clicks that arrive before the first is dispatched are dropped, so a fast double tap
    // on the switch calls UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvOpenLightTime = Utils.findRequiredViewAsType(source, R.id.tv_open_light_time, "field 'tvOpenLightTime'", TextView.class);
    target.rlAutoModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_auto_mode_item_bg, "field 'rlAutoModeItemBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_open_light_btn, "field 'rlOpenLightBtn' and method 'UIClick'");
    target.rlOpenLightBtn = Utils.castView(view, R.id.rl_open_light_btn, "field 'rlOpenLightBtn'", RelativeLayout.class);
    this.view2 = view;
    // Each clickable view gets its own anonymous listener, but the only thing any of them passes
    // on is the clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvCloseLightTime = Utils.findRequiredViewAsType(source, R.id.tv_close_light_time, "field 'tvCloseLightTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close_light_btn, "field 'rlCloseLightBtn' and method 'UIClick'");
    target.rlCloseLightBtn = Utils.castView(view, R.id.rl_close_light_btn, "field 'rlCloseLightBtn'", RelativeLayout.class);
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.llyAutoModeBg = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_bg, "field 'llyAutoModeBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.manual_mode_switch, "field 'manualModeSwitch' and method 'UIClick'");
    target.manualModeSwitch = Utils.castView(view, R.id.manual_mode_switch, "field 'manualModeSwitch'", SettingDeviceButton.class);
    this.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // SeekBarRelativeLayout is a project widget; if the layout declares another class under this
    // id, the cast fails here.
    target.rlManualBrightness = Utils.findRequiredViewAsType(source, R.id.rl_manual_brightness, "field 'rlManualBrightness'", SeekBarRelativeLayout.class);
    target.rlManualColorTemp = Utils.findRequiredViewAsType(source, R.id.rl_manual_color_temp, "field 'rlManualColorTemp'", SeekBarRelativeLayout.class);
    target.llyManualModeParameter = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_parameter, "field 'llyManualModeParameter'", LinearLayout.class);
    target.llyManualModeBg = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_bg, "field 'llyManualModeBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_timer_mode_switch, "field 'moreTimerModeSwitch' and method 'UIClick'");
    target.moreTimerModeSwitch = Utils.castView(view, R.id.more_timer_mode_switch, "field 'moreTimerModeSwitch'", SettingDeviceButton.class);
    this.view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // rlSetTimerBtn is bound as a field only, and this class attaches no listener to it.
    target.rlSetTimerBtn = Utils.findRequiredViewAsType(source, R.id.rl_set_timer_btn, "field 'rlSetTimerBtn'", RelativeLayout.class);
    target.llyMoreTimerModeBg = Utils.findRequiredViewAsType(source, R.id.lly_more_timer_mode_bg, "field 'llyMoreTimerModeBg'", LinearLayout.class);
    target.llyBarnLampBg = Utils.findRequiredViewAsType(source, R.id.lly_barn_lamp_bg, "field 'llyBarnLampBg'", LinearLayout.class);
    target.rlManualModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_manual_mode_item_bg, "field 'rlManualModeItemBg'", RelativeLayout.class);
    target.rlMoreTimerMode = Utils.findRequiredViewAsType(source, R.id.rl_more_timer_mode, "field 'rlMoreTimerMode'", RelativeLayout.class);
    target.llyAutoModeParameter = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_parameter, "field 'llyAutoModeParameter'", LinearLayout.class);
    target.moreTimerRecycleView = Utils.findRequiredViewAsType(source, R.id.more_timer_recycleView, "field 'moreTimerRecycleView'", RecyclerView.class);
    target.rlAutoBrightness = Utils.findRequiredViewAsType(source, R.id.rl_auto_brightness, "field 'rlAutoBrightness'", SeekBarRelativeLayout.class);
    target.rlAutoColorTemp = Utils.findRequiredViewAsType(source, R.id.rl_auto_color_temp, "field 'rlAutoColorTemp'", SeekBarRelativeLayout.class);
    target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
    target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
    target.tvAutoColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_auto_color_temp, "field 'tvAutoColorTemp'", TextView.class);
    target.tvManualColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_manual_color_temp, "field 'tvManualColorTemp'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // toolbar_back and iv_more are bound for their click method only and have no activity field,
    // so view6 and view7 are the only references to them kept here.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    this.view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'UIClick'");
    this.view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MicrowaveMineLightTelinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw above instead of running the
    // clearing steps again.
    this.target = null;

    // Every field the constructor assigns is nulled here; a field added to the constructor needs a
    // matching line here or the activity keeps holding that view after unbind.
    target.tvDeviceName = null;
    target.ivBarnLamp = null;
    target.tvBarnLampStatus = null;
    target.tvBarnLampTimerStatus = null;
    target.autoModeSwitch = null;
    target.tvOpenLightTime = null;
    target.rlAutoModeItemBg = null;
    target.rlOpenLightBtn = null;
    target.tvCloseLightTime = null;
    target.rlCloseLightBtn = null;
    target.llyAutoModeBg = null;
    target.manualModeSwitch = null;
    target.rlManualBrightness = null;
    target.rlManualColorTemp = null;
    target.llyManualModeParameter = null;
    target.llyManualModeBg = null;
    target.moreTimerModeSwitch = null;
    target.rlSetTimerBtn = null;
    target.llyMoreTimerModeBg = null;
    target.llyBarnLampBg = null;
    target.rlManualModeItemBg = null;
    target.rlMoreTimerMode = null;
    target.llyAutoModeParameter = null;
    target.moreTimerRecycleView = null;
    target.rlAutoBrightness = null;
    target.rlAutoColorTemp = null;
    target.tvDialogProgress = null;
    target.tvDeviceTime = null;
    target.tvAutoColorTemp = null;
    target.tvManualColorTemp = null;
    target.hintUpdateImg = null;

    // Detaching the listeners matters because each anonymous listener captures target, and without
    // this the views would keep the activity reachable.
    this.view.setOnClickListener(null);
    this.view = null;
    this.view2.setOnClickListener(null);
    this.view2 = null;
    this.view3.setOnClickListener(null);
    this.view3 = null;
    this.view4.setOnClickListener(null);
    this.view4 = null;
    this.view5.setOnClickListener(null);
    this.view5 = null;
    this.view6.setOnClickListener(null);
    this.view6 = null;
    this.view7.setOnClickListener(null);
    this.view7 = null;
  }
}
