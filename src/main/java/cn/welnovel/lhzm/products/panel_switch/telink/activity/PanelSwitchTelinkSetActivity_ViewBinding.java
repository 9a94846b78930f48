/*
 * Binds twenty view fields of PanelSwitchTelinkSetActivity and attaches click listeners to
 * fourteen views. All fourteen forward to onViewClicked, which must dispatch on the clicked view's
 * id. rl_device_name_btn and tv_guide_next are bound for clicks only and have no field on the
 * activity. unbind nulls all twenty fields, detaches every listener, and throws if called a second
 * time.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.warkiz.widget.IndicatorSeekBar;

public class PanelSwitchTelinkSetActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here marks the binding as already cleared.
     */
    private PanelSwitchTelinkSetActivity target;

    /**
     * One holder per clickable view, so unbind can detach each listener, including on the two
     * views that have no activity field.
     */
    private View view7f090967;
    private View view7f090669;
    private View view7f0908fd;
    private View view7f0908a0;
    private View view7f09040e;
    private View view7f090a89;
    private View view7f09026a;
    private View view7f090655;
    private View view7f090794;
    private View view7f090826;
    private View view7f090267;
    private View view7f0909d2;
    private View view7f090968;
    private View view7f090cfe;

    public PanelSwitchTelinkSetActivity_ViewBinding(PanelSwitchTelinkSetActivity target) {
        // Searches from the decor view, so the ids must be present in the activity's content
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public PanelSwitchTelinkSetActivity_ViewBinding(final PanelSwitchTelinkSetActivity target, View source) {
        this.target = target;

        View view;
        // Throws if tv_device_name is missing or not a TextView, so layout mismatches show up when
        // the activity binds.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // Fetched once, checked as a RelativeLayout, stored on the activity, then given a click
        // listener, so the field and the click target are the same view.
        view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'onViewClicked'");
        target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
        view7f090967 = view;
        // DebouncingOnClickListener drops a second click posted before the first runs, so a fast
        // double tap on a row opens its screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'onViewClicked'");
        // Typed RelativeLayout despite the ll prefix; the layout element must be a RelativeLayout
        // or a subclass, or castView throws.
        target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
        view7f090669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'onViewClicked'");
        target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
        view7f0908fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the other rows in this block, this RelativeLayout acts as a tap target and reports
        // to onViewClicked through its id.
        view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'onViewClicked'");
        target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
        view7f0908a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'onViewClicked'");
        target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
        view7f09040e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each listener captures target, which keeps the activity referenced by its view until
        // unbind detaches the listener.
        view = Utils.findRequiredView(source, R.id.season_switch, "field 'seasonSwitch' and method 'onViewClicked'");
        target.seasonSwitch = Utils.castView(view, R.id.season_switch, "field 'seasonSwitch'", RelativeLayout.class);
        view7f090a89 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.config_details_btn, "field 'configDetailsBtn' and method 'onViewClicked'");
        target.configDetailsBtn = Utils.castView(view, R.id.config_details_btn, "field 'configDetailsBtn'", RelativeLayout.class);
        view7f09026a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvGroupManage gets no listener; taps land on the groupManage row bound above it.
        target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide' and method 'onViewClicked'");
        // Field name mLlConfigurationGuide maps to id ll_configuration_guide, and it is cast to
        // RelativeLayout, like llDeviceUpdateBtn.
        target.mLlConfigurationGuide = Utils.castView(view, R.id.ll_configuration_guide, "field 'mLlConfigurationGuide'", RelativeLayout.class);
        view7f090655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mirage_set, "field 'mirageSet' and method 'onViewClicked'");
        target.mirageSet = Utils.castView(view, R.id.mirage_set, "field 'mirageSet'", RelativeLayout.class);
        view7f090794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llProGuidePage, ivMirageNext and tvMirageSet are bound for display only; any click
        // handling on them must be attached by the activity.
        target.llProGuidePage = Utils.findRequiredViewAsType(source, R.id.ll_pro_guide_page, "field 'llProGuidePage'", RelativeLayout.class);
        target.ivMirageNext = Utils.findRequiredViewAsType(source, R.id.iv_mirage_next, "field 'ivMirageNext'", ImageView.class);
        target.tvMirageSet = Utils.findRequiredViewAsType(source, R.id.tv_mirage_set, "field 'tvMirageSet'", TextView.class);
        view = Utils.findRequiredView(source, R.id.novice_guidance, "field 'noviceGuidance' and method 'onViewClicked'");
        target.noviceGuidance = Utils.castView(view, R.id.novice_guidance, "field 'noviceGuidance'", RelativeLayout.class);
        view7f090826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Field and id keep the spelling comfigWifiBut and comfig_wifi_but, so a rename must
        // change the layout id and this lookup together.
        view = Utils.findRequiredView(source, R.id.comfig_wifi_but, "field 'comfigWifiBut' and method 'onViewClicked'");
        target.comfigWifiBut = Utils.castView(view, R.id.comfig_wifi_but, "field 'comfigWifiBut'", RelativeLayout.class);
        view7f090267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_remote, "field 'rlRemote' and method 'onViewClicked'");
        target.rlRemote = Utils.castView(view, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
        view7f0909d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlMusicRhythm is bound without a listener, unlike the neighbouring rows.
        target.rlMusicRhythm = Utils.findRequiredViewAsType(source, R.id.rl_music_rhythm, "field 'rlMusicRhythm'", RelativeLayout.class);
        // The IndicatorSeekBar gets no listener here, so seek changes reach the activity only
        // through a listener the activity attaches itself.
        target.indicatorSeekbarSpeed = Utils.findRequiredViewAsType(source, R.id.indicator_seekbar_speed, "field 'indicatorSeekbarSpeed'", IndicatorSeekBar.class);
        // Bound only for its click, so onViewClicked can act on rl_device_name_btn, though the
        // activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'onViewClicked'");
        view7f090968 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_guide_next is likewise bound only for its click; its view is kept only in
        // view7f090cfe.
        view = Utils.findRequiredView(source, R.id.tv_guide_next, "method 'onViewClicked'");
        view7f090cfe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This is the fourteenth route into onViewClicked; an id missing from that
                // method's dispatch makes the tap do nothing there.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PanelSwitchTelinkSetActivity target = this.target;
        // Calling unbind twice throws IllegalStateException instead of returning silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the twenty fields in declaration order, after which any access from a late
        // callback yields null.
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

        // Detaches listeners before clearing holders, so no view keeps a path back to the activity
        // after unbind.
        view7f090967.setOnClickListener(null);
        view7f090967 = null;
        view7f090669.setOnClickListener(null);
        view7f090669 = null;
        view7f0908fd.setOnClickListener(null);
        view7f0908fd = null;
        view7f0908a0.setOnClickListener(null);
        view7f0908a0 = null;
        view7f09040e.setOnClickListener(null);
        view7f09040e = null;
        view7f090a89.setOnClickListener(null);
        view7f090a89 = null;
        view7f09026a.setOnClickListener(null);
        view7f09026a = null;
        view7f090655.setOnClickListener(null);
        view7f090655 = null;
        view7f090794.setOnClickListener(null);
        view7f090794 = null;
        view7f090826.setOnClickListener(null);
        view7f090826 = null;
        view7f090267.setOnClickListener(null);
        view7f090267 = null;
        view7f0909d2.setOnClickListener(null);
        view7f0909d2 = null;
        view7f090968.setOnClickListener(null);
        view7f090968 = null;
        view7f090cfe.setOnClickListener(null);
        view7f090cfe = null;
    }
}
