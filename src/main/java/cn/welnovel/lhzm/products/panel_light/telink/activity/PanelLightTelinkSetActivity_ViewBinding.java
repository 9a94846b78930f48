/*
 * Attaches the Telink panel light settings screen's views to fields of PanelLightTelinkSetActivity
 * and routes clicks on its rows to the activity's single onViewClicked method. The constructor
 * searches a root view (the window's decor view by default). For each clickable row it sets a
 * debouncing listener and keeps the row in a private field. unbind later nulls every activity
 * field, then detaches each kept listener, so it must run once and only after the constructor
 * succeeded.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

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

public class PanelLightTelinkSetActivity_ViewBinding implements Unbinder {
    private PanelLightTelinkSetActivity target;

    /**
     * Each clickable view is kept here only so that unbind can remove its listener; the
     * device-name and guide-next views have no field on the activity.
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

    @UiThread
    public PanelLightTelinkSetActivity_ViewBinding(PanelLightTelinkSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PanelLightTelinkSetActivity_ViewBinding(final PanelLightTelinkSetActivity target, View source) {
        this.target = target;

        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // The descriptive string appears in the exception thrown when the id is missing from the
        // layout.
        View view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
        // castView throws if the found view is not a RelativeLayout, so a layout change of type
        // fails here rather than at first use.
        target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
        rlDeviceInfoBtnView = view;
        // Every listener passes the clicked view to onViewClicked, which must tell the rows apart
        // by view. The debouncing base class ignores a further click until it is re-enabled on the
        // main thread, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local variable view is reused for every clickable row, so each row is copied into
        // its own field before being overwritten.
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
        // The group-manage label is only looked up, with no listener; taps go to the groupManage
        // row bound above.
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
        // The guide page, mirage arrow and mirage text are plain lookups with no click handling.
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
        // The music-rhythm row and the speed seek bar (an IndicatorSeekBar) are bound without
        // listeners here, so any handling of them happens in the activity.
        target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
        target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
        // The device-name row is clickable but has no activity field; the binding keeps it only
        // for unbind.
        view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
        rlDeviceNameBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The guide-next button follows the same pattern: a click handler and no field on the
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

    @Override
    @CallSuper
    public void unbind() {
        PanelLightTelinkSetActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 20 activity fields set in the constructor are nulled, including the ones that have
        // no listener.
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

        // Removing each listener drops the anonymous listener's hold on the activity, and each
        // view field is nulled afterwards so this binding keeps no views either.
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
