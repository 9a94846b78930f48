/*
 * Connects WicomPlantLightWifiSetActivity to the views of its window. The constructor looks up
 * each required view by id and stores the ones the activity keeps as fields. It attaches a
 * debouncing listener to every clickable view, and all of them route to the single UIClick method,
 * which must tell them apart by the clicked view. Each clickable view is also kept here so unbind
 * can detach its listener after nulling the activity's fields. unbind may run only once.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WicomPlantLightWifiSetActivity_ViewBinding implements Unbinder {
    private WicomPlantLightWifiSetActivity target;

    /**
     * Clickable views remembered only for unbind; some of them have no matching field on the
     * activity.
     */
    private View viewRlDeviceInfoBtn;
    private View viewLlDeviceUpdateBtn;
    private View viewRemoveDeviceBtn;
    private View viewGroupManage;
    private View viewPowerState;
    private View viewConfigWifi;
    private View viewRlDeviceNameBtn;
    private View viewLlConfigurationGuide;
    private View viewToolbarBack;
    private View viewRlTimeZoneBtn;

    public WicomPlantLightWifiSetActivity_ViewBinding(WicomPlantLightWifiSetActivity target) {
        // Uses the decor view as root, so ids are searched across the whole window, including the
        // toolbar.
        this(target, target.getWindow().getDecorView());
    }

    public WicomPlantLightWifiSetActivity_ViewBinding(final WicomPlantLightWifiSetActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // Views that are both a field and a click target are found once, then cast and wired.
        view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'UIClick'");
        target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
        viewRlDeviceInfoBtn = view;
        // The debouncing listener drops rapid repeat taps, so a double tap reaches UIClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Bound as a RelativeLayout; the layout must use that type for this id or the cast throws.
        view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'UIClick'");
        target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
        viewLlDeviceUpdateBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'UIClick'");
        target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
        viewRemoveDeviceBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'UIClick'");
        target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
        viewGroupManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Display-only views get a field but no listener.
        target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'UIClick'");
        target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
        viewPowerState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.tvTimeZoneName = Utils.findRequiredViewAsType(source, R.id.tv_time_zone_name, "field 'tvTimeZoneName'", TextView.class);
        // From here on, the views get a listener but no field on the activity.
        view = Utils.findRequiredView(source, R.id.config_wifi, "method 'UIClick'");
        viewConfigWifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'UIClick'");
        viewRlDeviceNameBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "method 'UIClick'");
        viewLlConfigurationGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Back navigation also goes through UIClick rather than a separate handler.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        viewToolbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Last clickable view; any new click target needs a field here and a matching removal in
        // unbind.
        view = Utils.findRequiredView(source, R.id.rl_time_zone_btn, "method 'UIClick'");
        viewRlTimeZoneBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WicomPlantLightWifiSetActivity target = this.target;
        // A second unbind throws here, before the listener removals below would reach views that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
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

        // Removing each listener drops the view's reference back to the activity, which the
        // listener holds through target.
        viewRlDeviceInfoBtn.setOnClickListener(null);
        viewRlDeviceInfoBtn = null;
        viewLlDeviceUpdateBtn.setOnClickListener(null);
        viewLlDeviceUpdateBtn = null;
        viewRemoveDeviceBtn.setOnClickListener(null);
        viewRemoveDeviceBtn = null;
        viewGroupManage.setOnClickListener(null);
        viewGroupManage = null;
        viewPowerState.setOnClickListener(null);
        viewPowerState = null;
        viewConfigWifi.setOnClickListener(null);
        viewConfigWifi = null;
        viewRlDeviceNameBtn.setOnClickListener(null);
        viewRlDeviceNameBtn = null;
        viewLlConfigurationGuide.setOnClickListener(null);
        viewLlConfigurationGuide = null;
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
        viewRlTimeZoneBtn.setOnClickListener(null);
        viewRlTimeZoneBtn = null;
    }
}
