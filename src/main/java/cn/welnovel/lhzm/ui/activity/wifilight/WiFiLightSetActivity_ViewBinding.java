/*
 * Connects WiFiLightSetActivity's view fields to its layout and sends clicks on nine views to the
 * activity's single UIClick method, which tells them apart by the view it receives. The
 * constructor finds each id in the source view, fills the fields and installs the listeners. It
 * keeps each clicked view in a field of its own so unbind can later detach every listener. unbind
 * nulls the activity's fields and these references, after which the binding cannot be used again.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiFiLightSetActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set to null by unbind, which makes a second unbind throw.
     */
    private WiFiLightSetActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners. The last four have no
     * matching field on the activity.
     */
    private View rlDeviceInfoBtnView;
    private View llDeviceUpdateBtnView;
    private View removeDeviceBtnView;
    private View groupManageView;
    private View powerStateView;
    private View rlDeviceNameBtnView;
    private View llConfigurationGuideView;
    private View toolbarBackView;
    private View rlTimeZoneBtnView;

    public WiFiLightSetActivity_ViewBinding(WiFiLightSetActivity target) {
        // Uses the window decor view as the source, so ids are found anywhere in the activity's
        // layout; setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public WiFiLightSetActivity_ViewBinding(WiFiLightSetActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found, cast into its field when it has one,
        // remembered, and then given a listener.
        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // The description string names the field and method and becomes the error text if the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'UIClick'");
        // castView checks that the found view is a RelativeLayout before it is assigned to the
        // field.
        target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
        rlDeviceInfoBtnView = view;
        // DebouncingOnClickListener drops clicks that come right after a handled one, so a quick
        // double tap calls UIClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'UIClick'");
        // llDeviceUpdateBtn is also cast to RelativeLayout; the layout must use that type for this
        // id.
        target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
        llDeviceUpdateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'UIClick'");
        target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
        removeDeviceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'UIClick'");
        target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
        groupManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // Views bound only as fields get no listener and so have nothing to clear besides the
        // field.
        target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'UIClick'");
        target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
        powerStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.tvTimeZoneName = Utils.findRequiredViewAsType(source, R.id.tv_time_zone_name, "field 'tvTimeZoneName'", TextView.class);
        // These four views have no field on the activity; only their click listener is bound.
        view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'UIClick'");
        rlDeviceNameBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "method 'UIClick'");
        llConfigurationGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time_zone_btn, "method 'UIClick'");
        rlTimeZoneBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WiFiLightSetActivity target = this.target;
        // Fails loudly on a second unbind instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvDeviceName = null;
        target.hintUpdateImg = null;
        target.rlDeviceInfoBtn = null;
        target.llDeviceUpdateBtn = null;
        target.removeDeviceBtn = null;
        target.groupManage = null;
        target.tvGroupManage = null;
        target.powerState = null;
        target.tvTimeZoneName = null;

        // Each listener is removed before its reference is dropped, so clicks after unbind no
        // longer reach the activity.
        rlDeviceInfoBtnView.setOnClickListener(null);
        rlDeviceInfoBtnView = null;
        llDeviceUpdateBtnView.setOnClickListener(null);
        llDeviceUpdateBtnView = null;
        removeDeviceBtnView.setOnClickListener(null);
        removeDeviceBtnView = null;
        groupManageView.setOnClickListener(null);
        groupManageView = null;
        powerStateView.setOnClickListener(null);
        powerStateView = null;
        rlDeviceNameBtnView.setOnClickListener(null);
        rlDeviceNameBtnView = null;
        llConfigurationGuideView.setOnClickListener(null);
        llConfigurationGuideView = null;
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        rlTimeZoneBtnView.setOnClickListener(null);
        rlTimeZoneBtnView = null;
    }
}
