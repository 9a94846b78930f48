/*
 * Binds the views of a light-settings screen to fields on its activity and sends clicks on twelve
 * of those views to the activity's single onViewClicked method. The constructor looks up every
 * view by id under one root, casts it, stores it on the activity, and for clickable views keeps
 * its own reference and attaches a debouncing listener. unbind reverses this: it nulls the
 * activity's fields, detaches every listener and drops its own references. It must run after
 * binding and at most once, since target doubles as the "still bound" flag.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComLightSetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings are
   * already gone and makes a second unbind throw.
   */
  private WiComLightSetActivity target;

  /**
   * Each of these View fields keeps a clickable view that was given a listener, so unbind can
   * detach it even where the activity has no field for that view.
   */
  private View rlDeviceInfoBtnView;

  private View llDeviceUpdateBtnView;

  private View removeDeviceBtnView;

  private View powerStateView;

  private View groupManageView;

  private View seasonSwitchView;

  private View configDetailsBtnView;

  private View mLlConfigurationGuideView;

  private View mirageSetView;

  private View noviceGuidanceView;

  private View rlDeviceNameBtnView;

  private View tvGuideNextView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public WiComLightSetActivity_ViewBinding(WiComLightSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required", so a missing id or a view of the wrong class throws here, with the
   * quoted field or method name in the message.
   */
  public WiComLightSetActivity_ViewBinding(final WiComLightSetActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only read, not clicked, are found and cast in one call and get no listener.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // Clickable views are fetched untyped first, so the same View object can be cast for the field
    // and also receive the click listener.
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    rlDeviceInfoBtnView = view;
    // All listeners call the same onViewClicked, so the activity must tell the buttons apart by
    // the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'onViewClicked'");
    target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
    llDeviceUpdateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'onViewClicked'");
    target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
    removeDeviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'onViewClicked'");
    target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
    powerStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'onViewClicked'");
    target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
    groupManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.season_switch, "field 'seasonSwitch' and method 'onViewClicked'");
    target.seasonSwitch = Utils.castView(view, R.id.season_switch, "field 'seasonSwitch'", RelativeLayout.class);
    seasonSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.config_details_btn, "field 'configDetailsBtn' and method 'onViewClicked'");
    target.configDetailsBtn = Utils.castView(view, R.id.config_details_btn, "field 'configDetailsBtn'", RelativeLayout.class);
    configDetailsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
    // Bound as a plain View with no cast and no click handling.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide' and method 'onViewClicked'");
    target.mLlConfigurationGuide = Utils.castView(view, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide'", RelativeLayout.class);
    mLlConfigurationGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirage_set, "field 'mirageSet' and method 'onViewClicked'");
    target.mirageSet = Utils.castView(view, R.id.mirage_set, "field 'mirageSet'", RelativeLayout.class);
    mirageSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llProGuidePage = Utils.findRequiredViewAsType(source, R.id.ll_pro_guide_page, "field 'llProGuidePage'", RelativeLayout.class);
    target.ivMirageNext = Utils.findRequiredViewAsType(source, R.id.iv_mirage_next, "field 'ivMirageNext'", ImageView.class);
    target.tvMirageSet = Utils.findRequiredViewAsType(source, R.id.tv_mirage_set, "field 'tvMirageSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.novice_guidance, "field 'noviceGuidance' and method 'onViewClicked'");
    target.noviceGuidance = Utils.castView(view, R.id.novice_guidance, "field 'noviceGuidance'", RelativeLayout.class);
    noviceGuidanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and tv_guide_next are bound only for clicks; the activity gets no field for them,
    // so unbind just detaches their listeners.
    view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
    rlDeviceNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
    tvGuideNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WiComLightSetActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that may no
    // longer belong to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the bound state is dropped even if a later step
    // throws.
    this.target = null;

    target.tvDeviceName = null;
    target.hintUpdateImg = null;
    target.rlDeviceInfoBtn = null;
    target.llDeviceUpdateBtn = null;
    target.removeDeviceBtn = null;
    target.powerState = null;
    target.groupManage = null;
    target.seasonSwitch = null;
    target.configDetailsBtn = null;
    target.tvGroupManage = null;
    target.line2 = null;
    target.mLlConfigurationGuide = null;
    target.mirageSet = null;
    target.llProGuidePage = null;
    target.ivMirageNext = null;
    target.tvMirageSet = null;
    target.noviceGuidance = null;

    // Detaching the listeners drops the anonymous classes, and with them their captured reference
    // to the activity.
    rlDeviceInfoBtnView.setOnClickListener(null);
    rlDeviceInfoBtnView = null;
    llDeviceUpdateBtnView.setOnClickListener(null);
    llDeviceUpdateBtnView = null;
    removeDeviceBtnView.setOnClickListener(null);
    removeDeviceBtnView = null;
    powerStateView.setOnClickListener(null);
    powerStateView = null;
    groupManageView.setOnClickListener(null);
    groupManageView = null;
    seasonSwitchView.setOnClickListener(null);
    seasonSwitchView = null;
    configDetailsBtnView.setOnClickListener(null);
    configDetailsBtnView = null;
    mLlConfigurationGuideView.setOnClickListener(null);
    mLlConfigurationGuideView = null;
    mirageSetView.setOnClickListener(null);
    mirageSetView = null;
    noviceGuidanceView.setOnClickListener(null);
    noviceGuidanceView = null;
    rlDeviceNameBtnView.setOnClickListener(null);
    rlDeviceNameBtnView = null;
    tvGuideNextView.setOnClickListener(null);
    tvGuideNextView = null;
  }
}
