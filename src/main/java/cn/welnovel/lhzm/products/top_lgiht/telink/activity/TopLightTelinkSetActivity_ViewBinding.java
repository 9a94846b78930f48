/*
 * Butter Knife binding for the light settings screen. It looks up the screen's views, stores them
 * in the activity's fields, and routes fourteen clickable views to the activity's single
 * onViewClicked(View). Each clickable view is also kept in a private field here so unbind can
 * detach its listener. unbind may run only once; afterwards the activity's bound fields are null
 * and every listener set here is removed.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.warkiz.widget.IndicatorSeekBar;

public class TopLightTelinkSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private TopLightTelinkSetActivity target;

  /**
   * These fourteen fields each keep a view whose click listener was set. This lets unbind remove
   * the listener even for views the activity holds no field for.
   */
  private View rlDeviceInfoBtnClick;
  private View llDeviceUpdateBtnClick;
  private View removeDeviceBtnClick;
  private View powerStateClick;
  private View groupManageClick;
  private View seasonSwitchClick;
  private View configDetailsBtnClick;
  private View llConfigurationGuideClick;
  private View mirageSetClick;
  private View noviceGuidanceClick;
  private View comfigWifiButClick;
  private View rlRemoteClick;
  private View rlDeviceNameBtnClick;
  private View tvGuideNextClick;

  /**
   * Binds against the decor view of the activity's window, so the layout must already be set.
   */
  public TopLightTelinkSetActivity_ViewBinding(TopLightTelinkSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public TopLightTelinkSetActivity_ViewBinding(final TopLightTelinkSetActivity target,
      View source) {
    this.target = target;

    // Holder reused for each clickable view through lookup, cast and listener registration.
    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // The description string appears only in the error message when the view is missing; it names
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
    // castView checks the view already found against RelativeLayout and throws on a mismatch.
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    rlDeviceInfoBtnClick = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; doClick passes the clicked view
    // on, so onViewClicked receives the row itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as RelativeLayout like the other rows and sent to the same shared handler.
    view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'onViewClicked'");
    target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
    llDeviceUpdateBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same three steps as above: assign the field, keep the view for unbind, and attach a
    // debounced forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'onViewClicked'");
    target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
    removeDeviceBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every row of this kind shares one handler, so onViewClicked receives each of these views as
    // its argument.
    view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'onViewClicked'");
    target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
    powerStateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'onViewClicked'");
    target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
    groupManageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The kept reference is assigned before the listener is set, so unbind always finds a view to
    // clear.
    view = Utils.findRequiredView(source, R.id.season_switch, "field 'seasonSwitch' and method 'onViewClicked'");
    target.seasonSwitch = Utils.castView(view, R.id.season_switch, "field 'seasonSwitch'", RelativeLayout.class);
    seasonSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.config_details_btn, "field 'configDetailsBtn' and method 'onViewClicked'");
    target.configDetailsBtn = Utils.castView(view, R.id.config_details_btn, "field 'configDetailsBtn'", RelativeLayout.class);
    configDetailsBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field with no listener, so no reference to it is kept for unbind.
    target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
    // The field name differs from the id here; the message uses the field name, so a failure
    // points to the declaration.
    view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide' and method 'onViewClicked'");
    target.mLlConfigurationGuide = Utils.castView(view, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide'", RelativeLayout.class);
    llConfigurationGuideClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirage_set, "field 'mirageSet' and method 'onViewClicked'");
    target.mirageSet = Utils.castView(view, R.id.mirage_set, "field 'mirageSet'", RelativeLayout.class);
    mirageSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three display-only views are bound without listeners.
    target.llProGuidePage = Utils.findRequiredViewAsType(source, R.id.ll_pro_guide_page, "field 'llProGuidePage'", RelativeLayout.class);
    target.ivMirageNext = Utils.findRequiredViewAsType(source, R.id.iv_mirage_next, "field 'ivMirageNext'", ImageView.class);
    target.tvMirageSet = Utils.findRequiredViewAsType(source, R.id.tv_mirage_set, "field 'tvMirageSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.novice_guidance, "field 'noviceGuidance' and method 'onViewClicked'");
    target.noviceGuidance = Utils.castView(view, R.id.novice_guidance, "field 'noviceGuidance'", RelativeLayout.class);
    noviceGuidanceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id must match the layout exactly as spelled; a mismatch fails when binding, not on
    // click.
    view = Utils.findRequiredView(source, R.id.comfig_wifi_but, "field 'comfigWifiBut' and method 'onViewClicked'");
    target.comfigWifiBut = Utils.castView(view, R.id.comfig_wifi_but, "field 'comfigWifiBut'", RelativeLayout.class);
    comfigWifiButClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remote, "field 'rlRemote' and method 'onViewClicked'");
    target.rlRemote = Utils.castView(view, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
    rlRemoteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The music rhythm row and the speed seek bar get fields only; no listener is attached to
    // either here.
    target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
    target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
    // Only a listener is bound: the activity has no field for this row, so rlDeviceNameBtnClick
    // holds its only reference here.
    view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
    rlDeviceNameBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound for clicks only; tvGuideNextClick is the sole reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
    tvGuideNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopLightTelinkSetActivity target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared first, so the activity no longer holds the bound views.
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

    // Each listener is removed and the held view dropped; the listeners capture target, so this
    // releases the views' hold on the activity.
    rlDeviceInfoBtnClick.setOnClickListener(null);
    rlDeviceInfoBtnClick = null;
    llDeviceUpdateBtnClick.setOnClickListener(null);
    llDeviceUpdateBtnClick = null;
    removeDeviceBtnClick.setOnClickListener(null);
    removeDeviceBtnClick = null;
    powerStateClick.setOnClickListener(null);
    powerStateClick = null;
    groupManageClick.setOnClickListener(null);
    groupManageClick = null;
    seasonSwitchClick.setOnClickListener(null);
    seasonSwitchClick = null;
    configDetailsBtnClick.setOnClickListener(null);
    configDetailsBtnClick = null;
    llConfigurationGuideClick.setOnClickListener(null);
    llConfigurationGuideClick = null;
    mirageSetClick.setOnClickListener(null);
    mirageSetClick = null;
    noviceGuidanceClick.setOnClickListener(null);
    noviceGuidanceClick = null;
    comfigWifiButClick.setOnClickListener(null);
    comfigWifiButClick = null;
    rlRemoteClick.setOnClickListener(null);
    rlRemoteClick = null;
    // The last two pairs cover the views bound for clicks only, which have no activity field to
    // clear.
    rlDeviceNameBtnClick.setOnClickListener(null);
    rlDeviceNameBtnClick = null;
    tvGuideNextClick.setOnClickListener(null);
    tvGuideNextClick = null;
  }
}
