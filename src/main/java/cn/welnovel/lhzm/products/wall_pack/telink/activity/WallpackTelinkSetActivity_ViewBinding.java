/*
 * Connects a WallpackTelinkSetActivity to the views of its layout and undoes that connection
 * later. The constructor looks up each view by resource id, stores twenty of them in the
 * activity's fields, and attaches debounced click listeners to fourteen views. Every one of those
 * listeners forwards to the same activity method, onViewClicked. The binding keeps its own
 * references to the clicked views so that unbind can detach their listeners after the activity
 * fields are cleared. Construction must finish before unbind, and unbind may run only once.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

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
 * Implements ButterKnife's Unbinder contract: the constructor binds everything at once, and unbind
 * is the single teardown step.
 */
public class WallpackTelinkSetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind call; unbind uses a null value here to
     * reject a second teardown.
     */
    private WallpackTelinkSetActivity target;

    /**
     * These fourteen references exist only so unbind can remove the listeners. Two of the views,
     * the device-name row and the guide-next view, have no field on the activity, so this is the
     * only place they are kept.
     */
    private View rlDeviceNameBtnView;
    private View rlDeviceInfoBtnView;
    private View llDeviceUpdateBtnView;
    private View removeDeviceBtnView;
    private View powerStateView;
    private View groupManageView;
    private View seasonSwitchView;
    private View configDetailsBtnView;
    private View configurationGuideView;
    private View mirageSetView;
    private View noviceGuidanceView;
    private View comfigWifiButView;
    private View comfigWifiViewView;
    private View tvGuideNextView;

    public WallpackTelinkSetActivity_ViewBinding(WallpackTelinkSetActivity target) {
        // Uses the window's decor view as the search root, so every id below must be somewhere in
        // the activity's inflated content by the time this runs, typically after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view is the root that each id is searched under. Any lookup that finds nothing,
     * or finds a view of another type, throws during construction, so a layout change that drops
     * or retypes one of these ids fails fast here.
     */
    public WallpackTelinkSetActivity_ViewBinding(final WallpackTelinkSetActivity target, View source) {
        this.target = target;

        // The quoted text only appears in the exception message when the id is missing, naming the
        // field it was meant for.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // This is a two-step lookup: findRequiredView gets a plain View so it can carry a
        // listener, and castView then checks it for the activity's typed field. The message names
        // both the field and the method because the view serves both.
        View rlDeviceInfoBtn = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
        // The layout must declare this id as a RelativeLayout or a subclass of it, or the cast
        // check throws.
        target.rlDeviceInfoBtn = Utils.castView(rlDeviceInfoBtn, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
        // The same object is kept here as well as on the activity, because unbind clears the
        // activity field first and still needs this reference to detach the listener.
        rlDeviceInfoBtnView = rlDeviceInfoBtn;
        // The debouncing listener drops a click that arrives right after another accepted click,
        // so a quick double tap on any of these views reaches the activity only once.
        rlDeviceInfoBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener sends the clicked view itself, so onViewClicked has to tell the
                // fourteen sources apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        View llDeviceUpdateBtn = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'onViewClicked'");
        // Like every clickable field here, this is cast to RelativeLayout whatever its name prefix
        // suggests, so the layout element has to match that type.
        target.llDeviceUpdateBtn = Utils.castView(llDeviceUpdateBtn, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
        llDeviceUpdateBtnView = llDeviceUpdateBtn;
        llDeviceUpdateBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View removeDeviceBtn = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'onViewClicked'");
        target.removeDeviceBtn = Utils.castView(removeDeviceBtn, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
        removeDeviceBtnView = removeDeviceBtn;
        removeDeviceBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View powerState = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'onViewClicked'");
        target.powerState = Utils.castView(powerState, R.id.power_state, "field 'powerState'", RelativeLayout.class);
        powerStateView = powerState;
        powerState.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View groupManage = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'onViewClicked'");
        target.groupManage = Utils.castView(groupManage, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
        groupManageView = groupManage;
        groupManage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View seasonSwitch = Utils.findRequiredView(source, R.id.season_switch, "field 'seasonSwitch' and method 'onViewClicked'");
        target.seasonSwitch = Utils.castView(seasonSwitch, R.id.season_switch, "field 'seasonSwitch'", RelativeLayout.class);
        seasonSwitchView = seasonSwitch;
        seasonSwitch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View configDetailsBtn = Utils.findRequiredView(source, R.id.config_details_btn, "field 'configDetailsBtn' and method 'onViewClicked'");
        target.configDetailsBtn = Utils.castView(configDetailsBtn, R.id.config_details_btn, "field 'configDetailsBtn'", RelativeLayout.class);
        configDetailsBtnView = configDetailsBtn;
        configDetailsBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Views bound with findRequiredViewAsType, like this one, get no listener and no
        // binding-side reference, so unbind only nulls their activity field.
        target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
        View ll_configuration_guide = Utils.findRequiredView(source, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide' and method 'onViewClicked'");
        target.mLlConfigurationGuide = Utils.castView(ll_configuration_guide, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide'", RelativeLayout.class);
        this.configurationGuideView = ll_configuration_guide;
        ll_configuration_guide.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View mirage_set = Utils.findRequiredView(source, R.id.mirage_set, "field 'mirageSet' and method 'onViewClicked'");
        target.mirageSet = Utils.castView(mirage_set, R.id.mirage_set, "field 'mirageSet'", RelativeLayout.class);
        this.mirageSetView = mirage_set;
        mirage_set.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These three are still required lookups. A missing guide-page or mirage view throws even
        // though the binding never attaches a listener to it.
        target.llProGuidePage = Utils.findRequiredViewAsType(source, R.id.ll_pro_guide_page, "field 'llProGuidePage'", RelativeLayout.class);
        target.ivMirageNext = Utils.findRequiredViewAsType(source, R.id.iv_mirage_next, "field 'ivMirageNext'", ImageView.class);
        target.tvMirageSet = Utils.findRequiredViewAsType(source, R.id.tv_mirage_set, "field 'tvMirageSet'", TextView.class);

        View novice_guidance = Utils.findRequiredView(source, R.id.novice_guidance, "field 'noviceGuidance' and method 'onViewClicked'");
        target.noviceGuidance = Utils.castView(novice_guidance, R.id.novice_guidance, "field 'noviceGuidance'", RelativeLayout.class);
        this.noviceGuidanceView = novice_guidance;
        novice_guidance.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View comfig_wifi_but = Utils.findRequiredView(source, R.id.comfig_wifi_but, "field 'comfigWifiBut' and method 'onViewClicked'");
        target.comfigWifiBut = Utils.castView(comfig_wifi_but, R.id.comfig_wifi_but, "field 'comfigWifiBut'", RelativeLayout.class);
        this.comfigWifiButView = comfig_wifi_but;
        comfig_wifi_but.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View remote = Utils.findRequiredView(source, R.id.rl_remote, "field 'rlRemote' and method 'onViewClicked'");
        target.rlRemote = Utils.castView(remote, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
        // The rl_remote view is stored in comfigWifiViewView, and unbind detaches its listener
        // through that field.
        this.comfigWifiViewView = remote;
        remote.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The music-rhythm row and the speed seek bar are only assigned to the activity. Any
        // listeners on them are set up elsewhere.
        target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
        // IndicatorSeekBar comes from a third-party widget library, so the layout must use that
        // exact class, or a subclass of it, for this id.
        target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);

        // This view is required only for its click handling. No activity field holds it, so the
        // description names just the method.
        View rl_device_name_btn = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
        this.rlDeviceNameBtnView = rl_device_name_btn;
        rl_device_name_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This also binds only a listener. If the id is missing from the layout, construction
        // throws even though the activity never keeps the view.
        View tv_guide_next = Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
        this.tvGuideNextView = tv_guide_next;
        tv_guide_next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and then cleared at once. A second call sees null and
        // throws, instead of calling setOnClickListener on references that are already null.
        WallpackTelinkSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be collected while the activity object
        // lives on. Any activity code that uses these fields after unbind will get null.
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

        // Each listener is removed before its reference is dropped. An anonymous listener holds
        // the activity through the captured final target, so a view that outlives the binding
        // would otherwise keep the activity reachable.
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
        configurationGuideView.setOnClickListener(null);
        configurationGuideView = null;
        mirageSetView.setOnClickListener(null);
        mirageSetView = null;
        noviceGuidanceView.setOnClickListener(null);
        noviceGuidanceView = null;
        comfigWifiButView.setOnClickListener(null);
        comfigWifiButView = null;
        // This clears the listener on the rl_remote view. The rlRemote field on the activity was
        // already nulled above.
        comfigWifiViewView.setOnClickListener(null);
        comfigWifiViewView = null;
        rlDeviceNameBtnView.setOnClickListener(null);
        rlDeviceNameBtnView = null;
        tvGuideNextView.setOnClickListener(null);
        tvGuideNextView = null;
    }
}
