/*
 * Attaches TableLampSettingActivity to its settings layout. The constructor finds each required
 * view by resource id, stores most of them in the activity's fields, and gives fourteen of them a
 * debouncing click listener that forwards to the activity's single onViewClicked method. Twelve
 * clickable views are both stored and listened to; two, the device-name row and the guide's next
 * button, are only listened to; eight views are stored without a listener. unbind reverses all of
 * this: it drops the activity, nulls all twenty stored fields and removes all fourteen listeners,
 * and it may run only once.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.warkiz.widget.IndicatorSeekBar;

public class TableLampSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind checks it for null to reject a second call.
     */
    private TableLampSettingActivity target;

    /**
     * These fourteen references exist only so unbind can remove the click listeners installed on
     * them, including the two views the activity has no field for.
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

    public TableLampSettingActivity_ViewBinding(TableLampSettingActivity target) {
        // Binds against the window's decor view, so setContentView must have run first or the
        // required lookups throw IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    public TableLampSettingActivity_ViewBinding(final TableLampSettingActivity target, View source) {
        this.target = target;

        // Views stored without a listener are still required: a missing id or wrong widget type
        // fails here, and the quoted string names the field in the error.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // Reused for every clickable view, so each view is looked up once and that same instance
        // is cast into the field, kept for unbind and given a listener.
        View view;
        // The description mentions both the field and the method, so an error message shows every
        // binding that depends on this id.
        view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
        // castView fails if the view under rl_device_info_btn is not a RelativeLayout.
        target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
        rlDeviceInfoBtnView = view;
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so that one method receives clicks from all fourteen views. The debouncing base class
        // drops a click that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'onViewClicked'");
        // Although the name starts with ll, this view is cast to RelativeLayout, so the layout
        // must declare a RelativeLayout under this id.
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
        // Looked up between two clickable rows only to fill a field; it gets no listener of its
        // own.
        target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
        // The activity field carries an m prefix, and the message string uses that same field
        // name.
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
        // The guide page, the mirage arrow and the mirage label are only stored, so the activity
        // can change them, but tapping them does nothing here.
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
        // The music-rhythm row and the speed seek bar get no click listener here; any input
        // handling for them has to be added by the activity itself.
        target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
        // The seek bar comes from the com.warkiz IndicatorSeekBar library, so the layout must use
        // that widget class under this id or the cast fails.
        target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
        // Bound for clicks only: the activity has no field for this row, so rlDeviceNameBtnView is
        // the binding's sole reference to it.
        view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
        rlDeviceNameBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Like the device-name row, the guide's next button is only given a listener and is
        // reachable later only through tvGuideNextView.
        view = Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
        tvGuideNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TableLampSettingActivity target = this.target;
        // Calling unbind twice throws here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so the binding no longer holds the
        // activity even if a later step fails.
        this.target = null;

        // Nulling the activity's fields lets the released layout be collected even while the
        // activity itself is still alive.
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

        // Each listener captures the activity, so it is removed before the reference is dropped;
        // otherwise a view that is still in use would keep the activity reachable.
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
        // The two listener-only views are cleared last, in the same order in which the constructor
        // bound them.
        rlDeviceNameBtnView.setOnClickListener(null);
        rlDeviceNameBtnView = null;
        // After this line the binding holds no references, and any further unbind call fails at
        // the null check on target.
        tvGuideNextView.setOnClickListener(null);
        tvGuideNextView = null;
    }
}
