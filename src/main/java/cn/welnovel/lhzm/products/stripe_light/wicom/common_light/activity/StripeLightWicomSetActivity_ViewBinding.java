/*
 * Binds the settings screen's views to fields of StripeLightWicomSetActivity and routes clicks on
 * fourteen of them to the activity's single onViewClicked handler. The constructor looks up each
 * id in a source view, casts it to the field's type, and attaches a debouncing click listener.
 * unbind later reverses every step. The activity's fields are usable only between binding and
 * unbinding. unbind may run once; a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.warkiz.widget.IndicatorSeekBar;

public class StripeLightWicomSetActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields; a null value here marks the bindings as already
   * cleared.
   */
  private StripeLightWicomSetActivity target;

  /**
   * Each of these fields holds a clickable view so unbind can detach its listener. Two of them,
   * the device name button and the guide next button, have no activity field, so these references
   * are the only way to reach them.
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
   * Searches the whole window through the decor view, so the activity's content view must already
   * be set, or every required lookup fails.
   */
  public StripeLightWicomSetActivity_ViewBinding(StripeLightWicomSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes the Utils helper
   * throw, using the quoted description in its message, and binding stops at that view.
   */
  public StripeLightWicomSetActivity_ViewBinding(final StripeLightWicomSetActivity target,
      View source) {
    this.target = target;

    View view;
    // Display-only views are found and cast in one step and get no listener.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // Clickable views are first found as a plain View so the same reference can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    rlDeviceInfoBtnView = view;
    // All listeners call the same onViewClicked and pass the clicked view, which is the handler's
    // only clue to which control fired. The debouncing base class drops a click that arrives while
    // an earlier one is still being handled, so a double tap runs the handler once.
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
    // The group name label is bound for display only, even though the group row next to it is
    // clickable.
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
    // These guide and mirage views are bound without listeners, so the activity must handle their
    // taps itself, or they have none.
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
    // The music rhythm row and the speed seek bar are bound as fields only; any listeners on them
    // must be set by the activity.
    target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
    target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
    // Bound only for its click. It has no field, so rlDeviceNameBtnView holds the only reference
    // to it.
    view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
    rlDeviceNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the device name button, this view exists only to forward its click.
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
    // Reads the target into a local, then clears the field before any other work, so a repeated or
    // re-entrant unbind throws instead of running twice.
    StripeLightWicomSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity no longer holds views after they are released.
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

    // Each anonymous listener captured target, so removing it breaks that link before the stored
    // view reference is dropped.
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
