/*
 * ButterKnife view binding for GatewaySetupActivity. The short constructor uses the activity's
 * window decor view as the root; the full one looks up each required view by id, assigns the
 * activity's annotated fields, and attaches debouncing click listeners that forward every click to
 * UIClick. unbind reverses this exactly once by clearing the fields and listeners, and a second
 * call throws.
 */
package cn.welnovel.lhzm.ui.activity.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class GatewaySetupActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private GatewaySetupActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. This includes
   * remove_device_btn, which has no field on the activity.
   */
  private View rlDeviceNameBtnView;
  private View rlDeviceInfoBtnView;
  private View rlTimeZoneBtnView;
  private View indicatorSwitchView;
  private View llDeviceUpdateBtnView;
  private View removeDeviceBtnView;

  public GatewaySetupActivity_ViewBinding(GatewaySetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GatewaySetupActivity_ViewBinding(final GatewaySetupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the given description if the id is missing or the view is
    // of another type, so a mismatched layout fails at bind time.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "field 'rlDeviceNameBtn' and method 'UIClick'");
    target.rlDeviceNameBtn = Utils.castView(view, R.id.rl_device_name_btn, "field 'rlDeviceNameBtn'", RelativeLayout.class);
    rlDeviceNameBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap calls UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'UIClick'");
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    rlDeviceInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvTimeZoneName = Utils.findRequiredViewAsType(source, R.id.tv_time_zone_name, "field 'tvTimeZoneName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_zone_btn, "field 'rlTimeZoneBtn' and method 'UIClick'");
    target.rlTimeZoneBtn = Utils.castView(view, R.id.rl_time_zone_btn, "field 'rlTimeZoneBtn'", RelativeLayout.class);
    rlTimeZoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The indicator switch is itself clickable and shares UIClick, which tells the views apart by
    // id.
    view = Utils.findRequiredView(source, R.id.indicator_switch, "field 'indicatorSwitch' and method 'UIClick'");
    target.indicatorSwitch = Utils.castView(view, R.id.indicator_switch, "field 'indicatorSwitch'", SettingDeviceButton.class);
    indicatorSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.rlIndicatorBtn = Utils.findRequiredViewAsType(source, R.id.rl_indicator_btn, "field 'rlIndicatorBtn'", RelativeLayout.class);
    target.ivUpgradeArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_arrow_right, "field 'ivUpgradeArrowRight'", ImageView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'UIClick'");
    target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
    llDeviceUpdateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // Only a listener is bound here, because the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.remove_device_btn, "method 'UIClick'");
    removeDeviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GatewaySetupActivity target = this.target;
    // A second unbind call is rejected, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.rlDeviceNameBtn = null;
    target.rlDeviceInfoBtn = null;
    target.tvTimeZoneName = null;
    target.rlTimeZoneBtn = null;
    target.indicatorSwitch = null;
    target.rlIndicatorBtn = null;
    target.ivUpgradeArrowRight = null;
    target.hintUpdateImg = null;
    target.llDeviceUpdateBtn = null;

    // Listeners are cleared on the stored views so they no longer reference the activity.
    rlDeviceNameBtnView.setOnClickListener(null);
    rlDeviceNameBtnView = null;
    rlDeviceInfoBtnView.setOnClickListener(null);
    rlDeviceInfoBtnView = null;
    rlTimeZoneBtnView.setOnClickListener(null);
    rlTimeZoneBtnView = null;
    indicatorSwitchView.setOnClickListener(null);
    indicatorSwitchView = null;
    llDeviceUpdateBtnView.setOnClickListener(null);
    llDeviceUpdateBtnView = null;
    removeDeviceBtnView.setOnClickListener(null);
    removeDeviceBtnView = null;
  }
}
