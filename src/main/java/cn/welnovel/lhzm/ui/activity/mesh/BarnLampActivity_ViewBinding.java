/*
 * Connects BarnLampActivity to its inflated layout: 31 views are looked up by resource id into
 * typed activity fields, and seven views have their clicks routed to the activity's single UIClick
 * method. The views with listeners are also kept in *ViewRef fields so unbind can later detach
 * them and null every activity field it set. Lookups run in a fixed order from one root view, and
 * any missing or wrongly typed view stops binding with an exception. The binding must be created
 * after the layout is set and unbound at most once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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

public class BarnLampActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; cleared by unbind, and a null value there means the bindings
   * are already released.
   */
  private BarnLampActivity target;

  /**
   * Views holding a listener from this class, kept only so unbind can remove it; toolbarBack and
   * ivMore exist only here, with no activity field.
   */
  private View autoModeSwitchViewRef;

  private View rlOpenLightBtnViewRef;

  private View rlCloseLightBtnViewRef;

  private View manualModeSwitchViewRef;

  private View moreTimerModeSwitchViewRef;

  private View toolbarBackViewRef;

  private View ivMoreViewRef;

  /**
   * The decor view covers the whole window, so this overload needs the activity's content view set
   * beforehand.
   */
  public BarnLampActivity_ViewBinding(BarnLampActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields and listeners are assigned in layout order; if a lookup throws midway, the fields and
   * listeners set before it stay in place.
   */
  public BarnLampActivity_ViewBinding(BarnLampActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the field name when tv_device_name is missing or is not a
    // TextView.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivBarnLamp = Utils.findRequiredViewAsType(source, R.id.iv_barn_lamp, "field 'ivBarnLamp'", ImageView.class);
    target.tvBarnLampStatus = Utils.findRequiredViewAsType(source, R.id.tv_barn_lamp_status, "field 'tvBarnLampStatus'", TextView.class);
    target.tvBarnLampTimerStatus = Utils.findRequiredViewAsType(source, R.id.tv_barn_lamp_timer_status, "field 'tvBarnLampTimerStatus'", TextView.class);
    // Found once as a View so the same object can be both cast into the field and given a
    // listener; the message names the field and UIClick for errors.
    view = Utils.findRequiredView(source, R.id.auto_mode_switch, "field 'autoModeSwitch' and method 'UIClick'");
    // Cast to the app's SettingDeviceButton; a different class in the layout under this id fails
    // here.
    target.autoModeSwitch = Utils.castView(view, R.id.auto_mode_switch, "field 'autoModeSwitch'", SettingDeviceButton.class);
    autoModeSwitchViewRef = view;
    // All seven listeners call the same UIClick, so UIClick must branch on the clicked view; the
    // debouncing listener drops a click arriving before the previous one is re-enabled on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    target.tvOpenLightTime = Utils.findRequiredViewAsType(source, R.id.tv_open_light_time, "field 'tvOpenLightTime'", TextView.class);
    // Stored only as a reference; unlike rlOpenLightBtn next to it, this layout gets no click
    // listener here.
    target.rlAutoModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_auto_mode_item_bg, "field 'rlAutoModeItemBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_open_light_btn, "field 'rlOpenLightBtn' and method 'UIClick'");
    target.rlOpenLightBtn = Utils.castView(view, R.id.rl_open_light_btn, "field 'rlOpenLightBtn'", RelativeLayout.class);
    rlOpenLightBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    target.tvCloseLightTime = Utils.findRequiredViewAsType(source, R.id.tv_close_light_time, "field 'tvCloseLightTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close_light_btn, "field 'rlCloseLightBtn' and method 'UIClick'");
    target.rlCloseLightBtn = Utils.castView(view, R.id.rl_close_light_btn, "field 'rlCloseLightBtn'", RelativeLayout.class);
    rlCloseLightBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    target.llyAutoModeBg = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_bg, "field 'llyAutoModeBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.manual_mode_switch, "field 'manualModeSwitch' and method 'UIClick'");
    target.manualModeSwitch = Utils.castView(view, R.id.manual_mode_switch, "field 'manualModeSwitch'", SettingDeviceButton.class);
    manualModeSwitchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    // Four fields (manual and auto brightness and colour temperature) need the app's
    // SeekBarRelativeLayout; a layout using another class for these ids fails the cast.
    target.rlManualBrightness = Utils.findRequiredViewAsType(source, R.id.rl_manual_brightness, "field 'rlManualBrightness'", SeekBarRelativeLayout.class);
    target.rlManualColorTemp = Utils.findRequiredViewAsType(source, R.id.rl_manual_color_temp, "field 'rlManualColorTemp'", SeekBarRelativeLayout.class);
    target.llyManualModeParameter = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_parameter, "field 'llyManualModeParameter'", LinearLayout.class);
    target.llyManualModeBg = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_bg, "field 'llyManualModeBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_timer_mode_switch, "field 'moreTimerModeSwitch' and method 'UIClick'");
    target.moreTimerModeSwitch = Utils.castView(view, R.id.more_timer_mode_switch, "field 'moreTimerModeSwitch'", SettingDeviceButton.class);
    moreTimerModeSwitchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    // Despite its name, this view gets no click listener in this class; only its reference is
    // stored.
    target.rlSetTimerBtn = Utils.findRequiredViewAsType(source, R.id.rl_set_timer_btn, "field 'rlSetTimerBtn'", RelativeLayout.class);
    target.llyMoreTimerModeBg = Utils.findRequiredViewAsType(source, R.id.lly_more_timer_mode_bg, "field 'llyMoreTimerModeBg'", LinearLayout.class);
    target.llyBarnLampBg = Utils.findRequiredViewAsType(source, R.id.lly_barn_lamp_bg, "field 'llyBarnLampBg'", LinearLayout.class);
    target.rlManualModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_manual_mode_item_bg, "field 'rlManualModeItemBg'", RelativeLayout.class);
    target.rlMoreTimerMode = Utils.findRequiredViewAsType(source, R.id.rl_more_timer_mode, "field 'rlMoreTimerMode'", RelativeLayout.class);
    target.llyAutoModeParameter = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_parameter, "field 'llyAutoModeParameter'", LinearLayout.class);
    // Only the RecyclerView reference is stored; no adapter or layout manager is attached in this
    // class.
    target.moreTimerRecycleView = Utils.findRequiredViewAsType(source, R.id.more_timer_recycleView, "field 'moreTimerRecycleView'", RecyclerView.class);
    target.rlAutoBrightness = Utils.findRequiredViewAsType(source, R.id.rl_auto_brightness, "field 'rlAutoBrightness'", SeekBarRelativeLayout.class);
    target.rlAutoColorTemp = Utils.findRequiredViewAsType(source, R.id.rl_auto_color_temp, "field 'rlAutoColorTemp'", SeekBarRelativeLayout.class);
    target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
    target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
    target.tvAutoColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_auto_color_temp, "field 'tvAutoColorTemp'", TextView.class);
    target.tvManualColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_manual_color_temp, "field 'tvManualColorTemp'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // Bound for its click only, so the activity has no field for toolbar_back.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'UIClick'");
    ivMoreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BarnLampActivity target = this.target;
    // Calling unbind twice throws, since the first call nulled target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null, so it must not touch them once
    // unbind has run.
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

    // Each listener captures the activity through the constructor's target, so clearing them stops
    // a surviving view from keeping the activity reachable.
    autoModeSwitchViewRef.setOnClickListener(null);
    autoModeSwitchViewRef = null;
    rlOpenLightBtnViewRef.setOnClickListener(null);
    rlOpenLightBtnViewRef = null;
    rlCloseLightBtnViewRef.setOnClickListener(null);
    rlCloseLightBtnViewRef = null;
    manualModeSwitchViewRef.setOnClickListener(null);
    manualModeSwitchViewRef = null;
    moreTimerModeSwitchViewRef.setOnClickListener(null);
    moreTimerModeSwitchViewRef = null;
    toolbarBackViewRef.setOnClickListener(null);
    toolbarBackViewRef = null;
    ivMoreViewRef.setOnClickListener(null);
    ivMoreViewRef = null;
  }
}
