/*
 * Binds the device settings screen's views to fields of BulbLightWifiSetActivity and sends clicks
 * on nine views to its UIClick. unbind reverses this. The constructor finds each view by id under
 * source, casts it where a field needs it, and fails on a missing or mistyped view. Every
 * clickable view is kept in a view7f... field so that unbind can detach its listener. A second
 * unbind throws IllegalStateException because target is already null.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BulbLightWifiSetActivity_ViewBinding implements Unbinder {
    /**
     * Holds the screen until unbind; null marks the bindings as cleared.
     */
    private BulbLightWifiSetActivity target;

    /**
     * These fields exist only for removing listeners in unbind. Four of them (rl_device_name_btn,
     * ll_configuration_guide, toolbar_back, rl_time_zone_btn) hold the only reference to their
     * view, because those views have no target field.
     */
    private View view7f090967;
    private View view7f090669;
    private View view7f0908fd;
    private View view7f09040e;
    private View view7f0908a0;
    private View view7f090968;
    private View view7f090655;
    private View view7f090c0d;
    private View view7f090a11;

    public BulbLightWifiSetActivity_ViewBinding(BulbLightWifiSetActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public BulbLightWifiSetActivity_ViewBinding(final BulbLightWifiSetActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
        // The description names the field and UIClick, so an error for a missing view says which
        // binding needed it.
        view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'UIClick'");
        target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
        view7f090967 = view;
        // Each anonymous listener captures the final target, and the activity stays reachable from
        // the view until unbind removes it. The debouncing base class suppresses rapid repeat
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'UIClick'");
        // castView requires this id to be a RelativeLayout, whatever the ll prefix of the field
        // suggests.
        target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
        view7f090669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'UIClick'");
        target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
        view7f0908fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'UIClick'");
        target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
        view7f09040e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
        // All nine clickable views call the same UIClick with the clicked view, so UIClick has to
        // tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'UIClick'");
        target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
        view7f0908a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        target.tvTimeZoneName = Utils.findRequiredViewAsType(source, R.id.tv_time_zone_name, "field 'tvTimeZoneName'", TextView.class);
        // This view and the three bound below it are wired for clicks only and are never assigned
        // to the target.
        view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'UIClick'");
        view7f090968 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "method 'UIClick'");
        view7f090655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_time_zone_btn, "method 'UIClick'");
        view7f090a11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BulbLightWifiSetActivity target = this.target;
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

        // Detaching each listener drops its captured activity reference. Nulling the field then
        // releases the view from this binding.
        view7f090967.setOnClickListener(null);
        view7f090967 = null;
        view7f090669.setOnClickListener(null);
        view7f090669 = null;
        view7f0908fd.setOnClickListener(null);
        view7f0908fd = null;
        view7f09040e.setOnClickListener(null);
        view7f09040e = null;
        view7f0908a0.setOnClickListener(null);
        view7f0908a0 = null;
        view7f090968.setOnClickListener(null);
        view7f090968 = null;
        view7f090655.setOnClickListener(null);
        view7f090655 = null;
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
        view7f090a11.setOnClickListener(null);
        view7f090a11 = null;
    }
}
