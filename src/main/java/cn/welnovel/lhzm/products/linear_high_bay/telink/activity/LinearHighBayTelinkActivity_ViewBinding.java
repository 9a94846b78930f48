/*
 * Connects an activity's layout to its fields and click handling. The constructor looks up each
 * required view by id in a source view, casts it and stores it in a field of the target activity.
 * Seven views also get a debouncing click listener that forwards the tap to the activity's UIClick
 * method. Two of those seven, the toolbar back button and the more icon, get only the listener and
 * no field. The binding keeps its own reference to each of the seven clickable views so that
 * unbind can detach their listeners and clear every field it set.
 */
package cn.welnovel.lhzm.products.linear_high_bay.telink.activity;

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

public class LinearHighBayTelinkActivity_ViewBinding implements Unbinder {
  private LinearHighBayTelinkActivity target;

  /**
   * References to the clickable views, held only so unbind can remove their listeners; nothing
   * else reads them.
   */
  private View autoModeSwitchClick;
  private View rlOpenLightBtnClick;
  private View rlCloseLightBtnClick;
  private View manualModeSwitchClick;
  private View moreTimerModeSwitchClick;
  private View toolbarBackClick;
  private View ivMoreClick;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs, or the required lookups fail.
   */
  public LinearHighBayTelinkActivity_ViewBinding(LinearHighBayTelinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains the ids. A missing id makes the library's
   * required-view lookup throw, and the quoted description string names the field or method in
   * that error. A view of the wrong class makes the cast step throw in the same way.
   */
  public LinearHighBayTelinkActivity_ViewBinding(LinearHighBayTelinkActivity target,
      View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivBarnLamp = Utils.findRequiredViewAsType(source, R.id.iv_barn_lamp, "field 'ivBarnLamp'", ImageView.class);
    target.tvBarnLampStatus = Utils.findRequiredViewAsType(source, R.id.tv_barn_lamp_status, "field 'tvBarnLampStatus'", TextView.class);
    target.tvBarnLampTimerStatus = Utils.findRequiredViewAsType(source, R.id.tv_barn_lamp_timer_status, "field 'tvBarnLampTimerStatus'", TextView.class);
    // One scratch variable is reused for every view that needs both a field and a listener, so
    // each view must be assigned and wired before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.auto_mode_switch, "field 'autoModeSwitch' and method 'UIClick'");
    // Checks that the raw view found above is a SettingDeviceButton before storing it, failing
    // with that field's description if it is not.
    target.autoModeSwitch = Utils.castView(view, R.id.auto_mode_switch, "field 'autoModeSwitch'", SettingDeviceButton.class);
    // Saved before the listener is attached so unbind can later reach this exact view even after
    // the activity's field is cleared.
    autoModeSwitchClick = view;
    // The debouncing listener drops a repeat tap that arrives before it has re-enabled itself, so
    // a fast double tap reaches UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view funnels into the same UIClick method, which has to tell them apart
        // by the passed view, for example by its id.
        target.UIClick(p0);
      }
    });
    target.tvOpenLightTime = Utils.findRequiredViewAsType(source, R.id.tv_open_light_time, "field 'tvOpenLightTime'", TextView.class);
    target.rlAutoModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_auto_mode_item_bg, "field 'rlAutoModeItemBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_open_light_btn, "field 'rlOpenLightBtn' and method 'UIClick'");
    target.rlOpenLightBtn = Utils.castView(view, R.id.rl_open_light_btn, "field 'rlOpenLightBtn'", RelativeLayout.class);
    rlOpenLightBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvCloseLightTime = Utils.findRequiredViewAsType(source, R.id.tv_close_light_time, "field 'tvCloseLightTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_close_light_btn, "field 'rlCloseLightBtn' and method 'UIClick'");
    target.rlCloseLightBtn = Utils.castView(view, R.id.rl_close_light_btn, "field 'rlCloseLightBtn'", RelativeLayout.class);
    rlCloseLightBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.llyAutoModeBg = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_bg, "field 'llyAutoModeBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.manual_mode_switch, "field 'manualModeSwitch' and method 'UIClick'");
    target.manualModeSwitch = Utils.castView(view, R.id.manual_mode_switch, "field 'manualModeSwitch'", SettingDeviceButton.class);
    manualModeSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The brightness and color temperature controls are the app's SeekBarRelativeLayout type, so
    // layout entries with these ids must use that widget.
    target.rlManualBrightness = Utils.findRequiredViewAsType(source, R.id.rl_manual_brightness, "field 'rlManualBrightness'", SeekBarRelativeLayout.class);
    target.rlManualColorTemp = Utils.findRequiredViewAsType(source, R.id.rl_manual_color_temp, "field 'rlManualColorTemp'", SeekBarRelativeLayout.class);
    target.llyManualModeParameter = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_parameter, "field 'llyManualModeParameter'", LinearLayout.class);
    target.llyManualModeBg = Utils.findRequiredViewAsType(source, R.id.lly_manual_mode_bg, "field 'llyManualModeBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.more_timer_mode_switch, "field 'moreTimerModeSwitch' and method 'UIClick'");
    target.moreTimerModeSwitch = Utils.castView(view, R.id.more_timer_mode_switch, "field 'moreTimerModeSwitch'", SettingDeviceButton.class);
    moreTimerModeSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.rlSetTimerBtn = Utils.findRequiredViewAsType(source, R.id.rl_set_timer_btn, "field 'rlSetTimerBtn'", RelativeLayout.class);
    target.llyMoreTimerModeBg = Utils.findRequiredViewAsType(source, R.id.lly_more_timer_mode_bg, "field 'llyMoreTimerModeBg'", LinearLayout.class);
    target.llyBarnLampBg = Utils.findRequiredViewAsType(source, R.id.lly_barn_lamp_bg, "field 'llyBarnLampBg'", LinearLayout.class);
    target.rlManualModeItemBg = Utils.findRequiredViewAsType(source, R.id.rl_manual_mode_item_bg, "field 'rlManualModeItemBg'", RelativeLayout.class);
    target.rlMoreTimerMode = Utils.findRequiredViewAsType(source, R.id.rl_more_timer_mode, "field 'rlMoreTimerMode'", RelativeLayout.class);
    target.llyAutoModeParameter = Utils.findRequiredViewAsType(source, R.id.lly_auto_mode_parameter, "field 'llyAutoModeParameter'", LinearLayout.class);
    // The list shown for the more-timer mode; only the view is bound here, and its adapter and
    // layout manager are not set.
    target.moreTimerRecycleView = Utils.findRequiredViewAsType(source, R.id.more_timer_recycleView, "field 'moreTimerRecycleView'", RecyclerView.class);
    target.rlAutoBrightness = Utils.findRequiredViewAsType(source, R.id.rl_auto_brightness, "field 'rlAutoBrightness'", SeekBarRelativeLayout.class);
    target.rlAutoColorTemp = Utils.findRequiredViewAsType(source, R.id.rl_auto_color_temp, "field 'rlAutoColorTemp'", SeekBarRelativeLayout.class);
    target.tvDialogProgress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_progress, "field 'tvDialogProgress'", TextView.class);
    target.tvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'tvDeviceTime'", TextView.class);
    target.tvAutoColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_auto_color_temp, "field 'tvAutoColorTemp'", TextView.class);
    target.tvManualColorTemp = Utils.findRequiredViewAsType(source, R.id.tv_manual_color_temp, "field 'tvManualColorTemp'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // The back button is bound for its click only, so the activity has no field for it and unbind
    // only clears its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // Same click-only binding as the back button; taps on the more icon also go to UIClick.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'UIClick'");
    ivMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LinearHighBayTelinkActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even if a later step throws, the binding counts as already
    // unbound.
    this.target = null;

    // Nulls each field the constructor assigned, so the activity no longer holds these views once
    // the binding is released.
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

    // Each anonymous listener captures the activity, so removing it cuts the link from the view
    // back to the activity. The view reference is then dropped as well.
    autoModeSwitchClick.setOnClickListener(null);
    autoModeSwitchClick = null;
    rlOpenLightBtnClick.setOnClickListener(null);
    rlOpenLightBtnClick = null;
    rlCloseLightBtnClick.setOnClickListener(null);
    rlCloseLightBtnClick = null;
    manualModeSwitchClick.setOnClickListener(null);
    manualModeSwitchClick = null;
    moreTimerModeSwitchClick.setOnClickListener(null);
    moreTimerModeSwitchClick = null;
    toolbarBackClick.setOnClickListener(null);
    toolbarBackClick = null;
    ivMoreClick.setOnClickListener(null);
    ivMoreClick = null;
  }
}
