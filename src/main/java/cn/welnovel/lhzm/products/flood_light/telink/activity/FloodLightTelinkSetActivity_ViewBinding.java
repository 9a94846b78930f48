/*
 * Links the views of a flood-light settings screen to fields of FloodLightTelinkSetActivity using
 * ButterKnife helpers, and sends clicks on fourteen views to the activity's single onViewClicked
 * method. The constructor looks up each view by resource id under a root view. Where the activity
 * has a matching field, the view is stored there, and clickable views get a debounced listener.
 * The fourteen clickable views are also held in this class. A single later call to unbind nulls
 * the activity's fields and detaches every listener; the object cannot be reused after that.
 */
package cn.welnovel.lhzm.products.flood_light.telink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.warkiz.widget.IndicatorSeekBar;

public class FloodLightTelinkSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views and click callbacks; set to null by unbind, which is
   * how a repeated unbind is detected.
   */
  private FloodLightTelinkSetActivity target;

  /**
   * Each of the fourteen View fields below holds a clickable view only so unbind can remove its
   * listener later; the activity never reads these fields.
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
   * Uses the window's decor view as the search root, so the activity's layout must already be set,
   * or the required lookups below will fail.
   */
  public FloodLightTelinkSetActivity_ViewBinding(FloodLightTelinkSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is missing from the layout under source, or a view has
   * the wrong class, ButterKnife throws, and the constructor does not finish.
   */
  public FloodLightTelinkSetActivity_ViewBinding(final FloodLightTelinkSetActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. The quoted text only names the field in
    // the error message thrown when the view is absent or mistyped.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // Clickable views are found first and cast in a separate step, so the same untyped view can be
    // stored for unbind and given a listener. That is why this message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    rlDeviceInfoBtnView = view;
    // The anonymous listener captures the final target parameter, so this view keeps the activity
    // reachable until unbind clears the listener. ButterKnife's debouncing listener drops a click
    // that arrives before it has re-enabled itself after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All fourteen listeners call this same method, so onViewClicked has to tell the buttons
        // apart by the id of clickedView.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'onViewClicked'");
    target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
    llDeviceUpdateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'onViewClicked'");
    target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
    removeDeviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'onViewClicked'");
    target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
    powerStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'onViewClicked'");
    target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
    groupManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.season_switch, "field 'seasonSwitch' and method 'onViewClicked'");
    target.seasonSwitch = Utils.castView(view, R.id.season_switch, "field 'seasonSwitch'", RelativeLayout.class);
    seasonSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.config_details_btn, "field 'configDetailsBtn' and method 'onViewClicked'");
    target.configDetailsBtn = Utils.castView(view, R.id.config_details_btn, "field 'configDetailsBtn'", RelativeLayout.class);
    configDetailsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvGroupManage is bound as a plain field only; no listener is attached to it.
    target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide' and method 'onViewClicked'");
    target.mLlConfigurationGuide = Utils.castView(view, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide'", RelativeLayout.class);
    mLlConfigurationGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirage_set, "field 'mirageSet' and method 'onViewClicked'");
    target.mirageSet = Utils.castView(view, R.id.mirage_set, "field 'mirageSet'", RelativeLayout.class);
    mirageSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views are display-only bindings. The guide page and the mirage arrow and label
    // are stored on the activity without click handling.
    target.llProGuidePage = Utils.findRequiredViewAsType(source, R.id.ll_pro_guide_page, "field 'llProGuidePage'", RelativeLayout.class);
    target.ivMirageNext = Utils.findRequiredViewAsType(source, R.id.iv_mirage_next, "field 'ivMirageNext'", ImageView.class);
    target.tvMirageSet = Utils.findRequiredViewAsType(source, R.id.tv_mirage_set, "field 'tvMirageSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.novice_guidance, "field 'noviceGuidance' and method 'onViewClicked'");
    target.noviceGuidance = Utils.castView(view, R.id.novice_guidance, "field 'noviceGuidance'", RelativeLayout.class);
    noviceGuidanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.comfig_wifi_but, "field 'comfigWifiBut' and method 'onViewClicked'");
    target.comfigWifiBut = Utils.castView(view, R.id.comfig_wifi_but, "field 'comfigWifiBut'", RelativeLayout.class);
    comfigWifiButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remote, "field 'rlRemote' and method 'onViewClicked'");
    target.rlRemote = Utils.castView(view, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
    rlRemoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The music-rhythm row and the speed IndicatorSeekBar are bound without any listener here, so
    // any response to user input on them has to be set up on the activity's fields.
    target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
    target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
    // This view has no matching activity field; rlDeviceNameBtnView is the only reference kept,
    // and its message names only the method.
    view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
    rlDeviceNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Like the device-name row, the guide "next" view is bound only for its click and is reachable
    // only through tvGuideNextView.
    view = Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
    tvGuideNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases the bindings. It must be called exactly once, normally as the activity's views are
   * torn down; afterwards the activity fields and stored views are null.
   */
  @Override
  public void unbind() {
    FloodLightTelinkSetActivity target = this.target;
    // A second call finds target already null and throws. Clearing this.target before anything
    // else ensures a repeated call fails here rather than on the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of the layout, and it must not
    // use them after unbind.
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

    // Removing each listener breaks the chain from the view to the anonymous listener to the
    // activity. These fields cannot be null here, because the constructor would have thrown before
    // any was left unset.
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
