/*
 * Connects LinearHighBayTelinkSetActivity to its layout. The constructor looks up each view by id
 * under a root view and stores the typed view in the activity's fields. Clickable views also get a
 * debounced listener that forwards every tap to the activity's single onViewClicked handler. Each
 * view given a listener is also kept in a bound* field here, because the listeners capture the
 * activity and must be detached later. unbind() undoes all of this in one pass and may be called
 * only once.
 */
package cn.welnovel.lhzm.products.linear_high_bay.telink.activity;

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
 * Holds the activity and the clickable views from construction until unbind(); after unbind()
 * every reference here is null.
 */
public class LinearHighBayTelinkSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); unbind() treats a null value as proof that it was already called.
   */
  private LinearHighBayTelinkSetActivity target;

  /**
   * One field per view that received a click listener, so unbind() can remove exactly those
   * listeners; views bound without a listener are not tracked here.
   */
  private View boundDeviceInfoBtn;
  private View boundDeviceUpdateBtn;
  private View boundRemoveDeviceBtn;
  private View boundPowerState;
  private View boundGroupManage;
  private View boundSeasonSwitch;
  private View boundConfigDetailsBtn;
  private View boundConfigurationGuide;
  private View boundMirageSet;
  private View boundNoviceGuidance;
  private View boundComfigWifiBut;
  private View boundRemote;
  private View boundDeviceNameBtn;
  private View boundGuideNext;

  public LinearHighBayTelinkSetActivity_ViewBinding(LinearHighBayTelinkSetActivity target) {
    // Uses the window's decor view as the search root, so it covers the whole activity layout; the
    // content view must already be set, otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view that contains all the ids below; each lookup is required, so a
   * missing id throws IllegalStateException naming the field or method from the description
   * string.
   */
  public LinearHighBayTelinkSetActivity_ViewBinding(LinearHighBayTelinkSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeviceName =  Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.hintUpdateImg =  Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // Views that have both a field and a handler are looked up once as a plain View and then cast,
    // and that same View object is kept for unbinding; a cast to the wrong widget type throws with
    // the field name in the message.
    view =  Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
    target.rlDeviceInfoBtn =  Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    boundDeviceInfoBtn = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap reaches onViewClicked once; the handler tells the buttons apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'onViewClicked'");
    target.llDeviceUpdateBtn =  Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
    boundDeviceUpdateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'onViewClicked'");
    target.removeDeviceBtn =  Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
    boundRemoveDeviceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'onViewClicked'");
    target.powerState =  Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
    boundPowerState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'onViewClicked'");
    target.groupManage =  Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
    boundGroupManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.season_switch, "field 'seasonSwitch' and method 'onViewClicked'");
    target.seasonSwitch =  Utils.castView(view, R.id.season_switch, "field 'seasonSwitch'", RelativeLayout.class);
    boundSeasonSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.config_details_btn, "field 'configDetailsBtn' and method 'onViewClicked'");
    target.configDetailsBtn =  Utils.castView(view, R.id.config_details_btn, "field 'configDetailsBtn'", RelativeLayout.class);
    boundConfigDetailsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step and gets
    // neither a listener nor a bound* field.
    target.tvGroupManage =  Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
    view =  Utils.findRequiredView(source, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide' and method 'onViewClicked'");
    target.mLlConfigurationGuide =  Utils.castView(view, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide'", RelativeLayout.class);
    boundConfigurationGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.mirage_set, "field 'mirageSet' and method 'onViewClicked'");
    target.mirageSet =  Utils.castView(view, R.id.mirage_set, "field 'mirageSet'", RelativeLayout.class);
    boundMirageSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llProGuidePage =  Utils.findRequiredViewAsType(source, R.id.ll_pro_guide_page, "field 'llProGuidePage'", RelativeLayout.class);
    target.ivMirageNext =  Utils.findRequiredViewAsType(source, R.id.iv_mirage_next, "field 'ivMirageNext'", ImageView.class);
    target.tvMirageSet =  Utils.findRequiredViewAsType(source, R.id.tv_mirage_set, "field 'tvMirageSet'", TextView.class);
    view =  Utils.findRequiredView(source, R.id.novice_guidance, "field 'noviceGuidance' and method 'onViewClicked'");
    target.noviceGuidance =  Utils.castView(view, R.id.novice_guidance, "field 'noviceGuidance'", RelativeLayout.class);
    boundNoviceGuidance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.comfig_wifi_but, "field 'comfigWifiBut' and method 'onViewClicked'");
    target.comfigWifiBut =  Utils.castView(view, R.id.comfig_wifi_but, "field 'comfigWifiBut'", RelativeLayout.class);
    boundComfigWifiBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.rl_remote, "field 'rlRemote' and method 'onViewClicked'");
    target.rlRemote =  Utils.castView(view, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
    boundRemote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMusicRhythm =  Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
    target.indicatorSeekbarSpeed =  Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
    // These two views are only click targets: the activity gets no field for them, but their
    // listeners are still tracked so unbind() can remove them.
    view =  Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
    boundDeviceNameBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view =  Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
    boundGuideNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field first, so a second call fails fast with
    // IllegalStateException instead of acting on a half-cleared binding.
    LinearHighBayTelinkSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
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

    // Each listener closes over the activity passed to the constructor, not over this.target, so
    // clearing the field alone would leave the activity reachable from its views; removing the
    // listeners breaks that link.
    boundDeviceInfoBtn.setOnClickListener(null);
    boundDeviceInfoBtn = null;
    boundDeviceUpdateBtn.setOnClickListener(null);
    boundDeviceUpdateBtn = null;
    boundRemoveDeviceBtn.setOnClickListener(null);
    boundRemoveDeviceBtn = null;
    boundPowerState.setOnClickListener(null);
    boundPowerState = null;
    boundGroupManage.setOnClickListener(null);
    boundGroupManage = null;
    boundSeasonSwitch.setOnClickListener(null);
    boundSeasonSwitch = null;
    boundConfigDetailsBtn.setOnClickListener(null);
    boundConfigDetailsBtn = null;
    boundConfigurationGuide.setOnClickListener(null);
    boundConfigurationGuide = null;
    boundMirageSet.setOnClickListener(null);
    boundMirageSet = null;
    boundNoviceGuidance.setOnClickListener(null);
    boundNoviceGuidance = null;
    boundComfigWifiBut.setOnClickListener(null);
    boundComfigWifiBut = null;
    boundRemote.setOnClickListener(null);
    boundRemote = null;
    boundDeviceNameBtn.setOnClickListener(null);
    boundDeviceNameBtn = null;
    boundGuideNext.setOnClickListener(null);
    boundGuideNext = null;
  }
}
