/*
 * Binds the views of WicomPassiveInfraredSetActivity's layout to that activity's fields and click
 * handling, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource ID inside a source view and casts it to the declared widget type. It stores the view in
 * a field of the activity. For clickable rows it also installs a debouncing listener that forwards
 * to the activity's single onViewClicked(View) method. Clickable views are kept in this object's
 * own fields so that unbind() can detach their listeners later. unbind() may run only once and
 * refuses any later call.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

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
 * The non-null target field marks the bindings as live; it holds the activity only from
 * construction until unbind().
 */
public class WicomPassiveInfraredSetActivity_ViewBinding implements Unbinder {
    private WicomPassiveInfraredSetActivity target;

    /**
     * These are the 22 clickable views, kept so that unbind() can clear their listeners. The ten
     * from rlDeviceNameBtnView onward have no matching field in the activity, so they are
     * reachable only here.
     */
    private View rlDeviceInfoBtnView;
    private View llDeviceUpdateBtnView;
    private View removeDeviceBtnView;
    private View powerStateView;
    private View groupManageView;
    private View seasonSwitchView;
    private View configDetailsBtnView;
    private View llConfigurationGuideView;
    private View mirageSetView;
    private View noviceGuidanceView;
    private View comfigWifiButView;
    private View rlRemoteView;
    private View rlDeviceNameBtnView;
    private View tvGuideNextView;
    private View lampSettingDeleteView;
    private View lampDeviceNameItemView;
    private View lampGroupItemView;
    private View lampDeviceInfoItemView;
    private View lampDeviceUpgradeItemView;
    private View lampMsgPushItemView;
    private View lampAutoAlarmItemView;
    private View lampDistanceItemView;

    /**
     * Binds against the window's decor view, so the content view must already be set. Otherwise
     * the first required lookup fails with an IllegalStateException whose message carries the
     * description string passed to it.
     */
    public WicomPassiveInfraredSetActivity_ViewBinding(WicomPassiveInfraredSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed order, and each one throws on a missing ID or a wrong widget type. A
     * failure part way through therefore leaves the earlier activity fields assigned and the
     * earlier listeners installed, and no Unbinder is returned to undo them.
     */
    public WicomPassiveInfraredSetActivity_ViewBinding(final WicomPassiveInfraredSetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts. The quoted string only feeds the error
        // message: a layout lacking lamp_setting_devicename fails with a message naming field
        // 'tvDeviceName'.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.lamp_setting_devicename, "field 'tvDeviceName'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // A scratch variable reused for every clickable view. Each block copies it into its own
        // field before the next lookup overwrites it.
        View view;
        // Looked up untyped first, so one instance can serve both the typed activity field and the
        // untyped listener field below.
        view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
        // castView throws IllegalStateException if the view is not a RelativeLayout. Changing this
        // row's widget type in the layout therefore means changing the activity field's type too.
        target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
        rlDeviceInfoBtnView = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click
        // still awaits its re-enable post on the main thread. That guard is shared by every
        // debouncing listener, so two quick taps, even on different rows, trigger only one handler
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same handler and passes it the clicked
                // view. The handler can tell the rows apart only through that view, for instance
                // by its ID.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'onViewClicked'");
        target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
        llDeviceUpdateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'onViewClicked'");
        target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
        removeDeviceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'onViewClicked'");
        target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
        powerStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'onViewClicked'");
        target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
        groupManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.season_switch, "field 'seasonSwitch' and method 'onViewClicked'");
        target.seasonSwitch = Utils.castView(view, R.id.season_switch, "field 'seasonSwitch'", RelativeLayout.class);
        seasonSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.config_details_btn, "field 'configDetailsBtn' and method 'onViewClicked'");
        target.configDetailsBtn = Utils.castView(view, R.id.config_details_btn, "field 'configDetailsBtn'", RelativeLayout.class);
        configDetailsBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only fields like this one get no listener and no field in this class; unbind()
        // only nulls them in the activity.
        target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide' and method 'onViewClicked'");
        target.mLlConfigurationGuide = Utils.castView(view, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide'", RelativeLayout.class);
        llConfigurationGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mirage_set, "field 'mirageSet' and method 'onViewClicked'");
        target.mirageSet = Utils.castView(view, R.id.mirage_set, "field 'mirageSet'", RelativeLayout.class);
        mirageSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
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
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comfig_wifi_but, "field 'comfigWifiBut' and method 'onViewClicked'");
        target.comfigWifiBut = Utils.castView(view, R.id.comfig_wifi_but, "field 'comfigWifiBut'", RelativeLayout.class);
        comfigWifiButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_remote, "field 'rlRemote' and method 'onViewClicked'");
        target.rlRemote = Utils.castView(view, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
        rlRemoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
        // IndicatorSeekBar comes from the com.warkiz.widget library. This binding hands the widget
        // to the activity but attaches no listener to it.
        target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
        // These three fields keep their snake_case names, and each description string repeats the
        // name so that a lookup failure points at the right field.
        target.lamp_setting_auto_alarm = Utils.findRequiredViewAsType(source, R.id.lamp_setting_auto_alarm, "field 'lamp_setting_auto_alarm'", TextView.class);
        target.lamp_setting_msg_push = Utils.findRequiredViewAsType(source, R.id.lamp_setting_msg_push, "field 'lamp_setting_msg_push'", TextView.class);
        target.lamp_setting_distance = Utils.findRequiredViewAsType(source, R.id.lamp_setting_distance, "field 'lamp_setting_distance'", TextView.class);
        // From here on, views are bound for clicks only. The description names just the method, no
        // activity field is written, and the view is held only in this class's field.
        view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
        rlDeviceNameBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredView returns a plain View, so this lookup accepts any widget type the layout
        // uses for tv_guide_next.
        view = Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
        tvGuideNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lamp_setting_delete, "method 'onViewClicked'");
        lampSettingDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lamp_device_name_item, "method 'onViewClicked'");
        lampDeviceNameItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lamp_group_item, "method 'onViewClicked'");
        lampGroupItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lamp_device_info_item, "method 'onViewClicked'");
        lampDeviceInfoItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lamp_device_upgrade_item, "method 'onViewClicked'");
        lampDeviceUpgradeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lamp_msg_push_item, "method 'onViewClicked'");
        lampMsgPushItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lamp_auto_alarm_item, "method 'onViewClicked'");
        lampAutoAlarmItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last listener installed. A new clickable view needs a field, a block here
        // and a clearing pair in unbind(); without the pair it keeps its listener, and through it
        // the activity, after unbinding.
        view = Utils.findRequiredView(source, R.id.lamp_distance_item, "method 'onViewClicked'");
        lampDistanceItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the bindings: the activity no longer references its views, and the views no longer
     * hold listeners that capture the activity.
     */
    @Override
    public void unbind() {
        // Read into a local first, so the null check and the clearing of this.target act on the
        // same reference.
        WicomPassiveInfraredSetActivity target = this.target;
        // A second call throws instead of silently returning, because this object cannot be bound
        // again once cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so the object already counts as unbound if a later step
        // throws.
        this.target = null;

        // All 23 activity view fields assigned by the constructor are reset here: the 12 clickable
        // rows and the 11 display-only views.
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
        target.lamp_setting_auto_alarm = null;
        target.lamp_setting_msg_push = null;
        target.lamp_setting_distance = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // captured the final target parameter, so leaving them on the views would keep the
        // activity reachable from the view tree.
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
        llConfigurationGuideView.setOnClickListener(null);
        llConfigurationGuideView = null;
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
        lampSettingDeleteView.setOnClickListener(null);
        lampSettingDeleteView = null;
        lampDeviceNameItemView.setOnClickListener(null);
        lampDeviceNameItemView = null;
        lampGroupItemView.setOnClickListener(null);
        lampGroupItemView = null;
        lampDeviceInfoItemView.setOnClickListener(null);
        lampDeviceInfoItemView = null;
        lampDeviceUpgradeItemView.setOnClickListener(null);
        lampDeviceUpgradeItemView = null;
        lampMsgPushItemView.setOnClickListener(null);
        lampMsgPushItemView = null;
        lampAutoAlarmItemView.setOnClickListener(null);
        lampAutoAlarmItemView = null;
        // The final pair; every one of the 22 listener fields is detached and nulled in the same
        // order the constructor installed them.
        lampDistanceItemView.setOnClickListener(null);
        lampDistanceItemView = null;
    }
}
