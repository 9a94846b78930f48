/*
 * Connects NormalMineLightTelinkSetActivity's fields to the views in its layout and sends clicks
 * on fourteen of those views to the activity's onViewClicked. The constructor looks up each
 * required view under source, casts it into the matching target field and, for clickable views,
 * keeps the view and attaches a debouncing listener. unbind undoes all of this: it clears the
 * target fields, detaches each stored listener and drops the stored views. It must run after the
 * constructor and only once.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * The activity keeps this Unbinder and calls unbind when its views go away, so no listener keeps
 * the destroyed activity reachable.
 */
public class NormalMineLightTelinkSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were already cleared.
   */
  private NormalMineLightTelinkSetActivity target;

  /**
   * Each clickable view is kept here as well as in the target so unbind can remove its listener,
   * even for views that have no target field.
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
  private View comfigWifiButView;
  private View rlRemoteView;
  private View rlDeviceNameBtnView;
  private View tvGuideNextView;

  /**
   * Binds against the window's decor view, so every id below must be found somewhere in the
   * activity's whole view tree.
   */
  public NormalMineLightTelinkSetActivity_ViewBinding(NormalMineLightTelinkSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required id that is missing, or that has the wrong widget type, makes ButterKnife throw
   * here. A layout change that drops or renames one of these ids therefore fails when the screen
   * opens, not later on a click.
   */
  public NormalMineLightTelinkSetActivity_ViewBinding(NormalMineLightTelinkSetActivity target,
      View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one call.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // The description text names both the field and the handler, and it appears only in the error
    // thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    rlDeviceInfoBtnView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one tap cannot trigger an action twice. It passes the clicked view on so the single
    // handler can tell the buttons apart.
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
    // These views are only assigned and get no listener, so unbind needs no stored copy of them.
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
    view = Utils.findRequiredView(source, R.id.comfig_wifi_but, "field 'comfigWifiBut' and method 'onViewClicked'");
    target.comfigWifiBut = Utils.castView(view, R.id.comfig_wifi_but, "field 'comfigWifiBut'", RelativeLayout.class);
    comfigWifiButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remote, "field 'rlRemote' and method 'onViewClicked'");
    target.rlRemote = Utils.castView(view, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
    rlRemoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
    target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
    // This row is bound only for its click and has no field in the activity. Its view is reachable
    // only through rlDeviceNameBtnView.
    view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
    rlDeviceNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: the guide's next button forwards its clicks but is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
    tvGuideNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Calling this a second time throws IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    NormalMineLightTelinkSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails fast at the check above.
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbinding. Any code in
    // the activity that touches these fields after this point gets null.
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
    target.mLlConfigurationGuide = null;
    target.mirageSet = null;
    target.llProGuidePage = null;
    target.ivMirageNext = null;
    target.tvMirageSet = null;
    target.noviceGuidance = null;
    target.comfigWifiBut = null;
    target.rlRemote = null;
    target.rlMusicRhythm = null;
    target.indicatorSeekbarSpeed = null;

    // Each stored view loses its listener before the reference is dropped, because that listener
    // keeps a reference to the activity.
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
    comfigWifiButView.setOnClickListener(null);
    comfigWifiButView = null;
    rlRemoteView.setOnClickListener(null);
    rlRemoteView = null;
    rlDeviceNameBtnView.setOnClickListener(null);
    rlDeviceNameBtnView = null;
    tvGuideNextView.setOnClickListener(null);
    tvGuideNextView = null;
  }
}
