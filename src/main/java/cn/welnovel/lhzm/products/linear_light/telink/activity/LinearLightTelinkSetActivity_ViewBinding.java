/*
 * Binds this light's settings screen. Twenty views are found by id under a root and stored in the
 * activity's same-named fields. Fourteen clickable views all report to the activity's
 * onViewClicked with the clicked view as argument. Two of the clickable views, the device name
 * button and the guide's next button, are click targets only. unbind may run only once: it nulls
 * the activity's fields, then removes every listener through the views this binding kept.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.warkiz.widget.IndicatorSeekBar;

public class LinearLightTelinkSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity under binding. It is cleared at the start of unbind, so a repeated unbind is
   * detected.
   */
  private LinearLightTelinkSetActivity target;

  /**
   * These references are kept in the binding because unbind nulls the activity's fields before it
   * detaches the listeners, and two of these views have no activity field at all.
   */
  private View noviceGuidanceView;
  private View comfigWifiButView;
  private View mLlConfigurationGuideView;
  private View llDeviceUpdateBtnView;
  private View removeDeviceBtnView;
  private View mirageSetView;
  private View rlRemoteView;
  private View configDetailsBtnView;
  private View powerStateView;
  private View seasonSwitchView;
  private View groupManageView;
  private View rlDeviceInfoBtnView;
  private View rlDeviceNameBtnView;
  private View tvGuideNextView;

  @UiThread
  public LinearLightTelinkSetActivity_ViewBinding(LinearLightTelinkSetActivity target) {
    // Using the decor view as the root means the activity's content view must be set before this
    // runs; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinearLightTelinkSetActivity_ViewBinding(final LinearLightTelinkSetActivity target, View source) {
    this.target = target;

    // If tv_device_name is missing under source or is not a TextView, this throws
    // IllegalStateException with the quoted field name, and binding stops at the first such
    // failure.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // The quoted description names both the field and the method, so a missing id reports every
    // binding that depends on it.
    View view = Utils.findRequiredView(source, R.id.novice_guidance, "field 'noviceGuidance' and method 'onViewClicked'");
    // The view found above is cast on its own step. It must be a RelativeLayout, or castView
    // throws naming this field.
    target.noviceGuidance = Utils.castView(view, R.id.novice_guidance, "field 'noviceGuidance'", RelativeLayout.class);
    noviceGuidanceView = view;
    // The debouncing listener ignores further clicks, on this or any other debouncing listener,
    // until a re-enable posted to the main thread has run. Rapid repeated taps are thus collapsed
    // into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call the same onViewClicked, so the activity has to branch on the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfig_wifi_but, "field 'comfigWifiBut' and method 'onViewClicked'");
    target.comfigWifiBut = Utils.castView(view, R.id.comfig_wifi_but, "field 'comfigWifiBut'", RelativeLayout.class);
    comfigWifiButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide' and method 'onViewClicked'");
    target.mLlConfigurationGuide = Utils.castView(view, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide'", RelativeLayout.class);
    mLlConfigurationGuideView = view;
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
    // Views with no click binding are written straight into their field with a type check, and the
    // binding keeps no reference to them.
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mirage_set, "field 'mirageSet' and method 'onViewClicked'");
    target.mirageSet = Utils.castView(view, R.id.mirage_set, "field 'mirageSet'", RelativeLayout.class);
    mirageSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guide page, the speed seek bar and the music rhythm row get no listener from this
    // binding.
    target.llProGuidePage = Utils.findRequiredViewAsType(source, R.id.ll_pro_guide_page, "field 'llProGuidePage'", RelativeLayout.class);
    target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
    target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_remote, "field 'rlRemote' and method 'onViewClicked'");
    target.rlRemote = Utils.castView(view, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
    rlRemoteView = view;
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
    view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'onViewClicked'");
    target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
    powerStateView = view;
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
    target.tvMirageSet = Utils.findRequiredViewAsType(source, R.id.tv_mirage_set, "field 'tvMirageSet'", TextView.class);
    target.ivMirageNext = Utils.findRequiredViewAsType(source, R.id.iv_mirage_next, "field 'ivMirageNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'onViewClicked'");
    target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
    groupManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    rlDeviceInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound here, so the lookup is untyped and the activity has no field for
    // this view.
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
  @CallSuper
  public void unbind() {
    LinearLightTelinkSetActivity target = this.target;
    // Calling unbind twice throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each field keeps the activity from holding its views after unbind.
    target.tvDeviceName = null;
    target.noviceGuidance = null;
    target.comfigWifiBut = null;
    target.mLlConfigurationGuide = null;
    target.llDeviceUpdateBtn = null;
    target.removeDeviceBtn = null;
    target.hintUpdateImg = null;
    target.mirageSet = null;
    target.llProGuidePage = null;
    target.indicatorSeekbarSpeed = null;
    target.rlMusicRhythm = null;
    target.rlRemote = null;
    target.configDetailsBtn = null;
    target.powerState = null;
    target.seasonSwitch = null;
    target.tvMirageSet = null;
    target.ivMirageNext = null;
    target.groupManage = null;
    target.tvGroupManage = null;
    target.rlDeviceInfoBtn = null;

    // Each anonymous listener holds the activity. Removing it from the view and dropping the view
    // reference cuts that chain.
    noviceGuidanceView.setOnClickListener(null);
    noviceGuidanceView = null;
    comfigWifiButView.setOnClickListener(null);
    comfigWifiButView = null;
    mLlConfigurationGuideView.setOnClickListener(null);
    mLlConfigurationGuideView = null;
    llDeviceUpdateBtnView.setOnClickListener(null);
    llDeviceUpdateBtnView = null;
    removeDeviceBtnView.setOnClickListener(null);
    removeDeviceBtnView = null;
    mirageSetView.setOnClickListener(null);
    mirageSetView = null;
    rlRemoteView.setOnClickListener(null);
    rlRemoteView = null;
    configDetailsBtnView.setOnClickListener(null);
    configDetailsBtnView = null;
    powerStateView.setOnClickListener(null);
    powerStateView = null;
    seasonSwitchView.setOnClickListener(null);
    seasonSwitchView = null;
    groupManageView.setOnClickListener(null);
    groupManageView = null;
    rlDeviceInfoBtnView.setOnClickListener(null);
    rlDeviceInfoBtnView = null;
    rlDeviceNameBtnView.setOnClickListener(null);
    rlDeviceNameBtnView = null;
    tvGuideNextView.setOnClickListener(null);
    // Once this line has run, the binding holds nothing, and a fresh binding must be created to
    // bind again.
    tvGuideNextView = null;
  }
}
