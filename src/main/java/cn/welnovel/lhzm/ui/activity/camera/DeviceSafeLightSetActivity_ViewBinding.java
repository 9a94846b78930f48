/*
 * Connects a DeviceSafeLightSetActivity's layout to its fields and click handling through
 * ButterKnife's Unbinder contract. The constructor finds five views by resource id and writes them
 * into the activity's fields. It then finds eight clickable views, keeps each in a field here, and
 * gives each a listener that forwards the click to target.onViewClicked, which must tell the views
 * apart by their ids. unbind reverses all of this and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DeviceSafeLightSetActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the activity's fields; unbind sets it to null, which also marks the
     * binding as already cleared.
     */
    private DeviceSafeLightSetActivity target;
    /**
     * Each clickable view is kept so unbind can detach its listener.
     */
    private View view7f090641;
    private View view7f090673;
    private View view7f090667;
    private View view7f09017e;
    private View view7f090678;
    private View view7f090662;
    private View view7f090661;
    private View view7f090663;


    /**
     * Uses the window's decor view as the root, so lookups search the whole window; the activity's
     * content must already be set, or the required lookups fail.
     */
    public DeviceSafeLightSetActivity_ViewBinding(DeviceSafeLightSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The findRequired calls throw instead of returning null when an id is absent under view; the
     * quoted text names the field or method in that error.
     */
    public DeviceSafeLightSetActivity_ViewBinding(DeviceSafeLightSetActivity target, View view) {
        this.target = target;
        target.mTvSdStatus = Utils.findRequiredViewAsType(view, R.id.tv_sd_status, "field 'mTvSdStatus'", TextView.class);
        target.firmwareUpgrade = Utils.findRequiredView(view, R.id.firmware_upgrade, "field 'firmwareUpgrade'");
        target.tvPushTime = Utils.findRequiredViewAsType(view, R.id.tv_push_time, "field 'tvPushTime'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(view,R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceConnectWifi = Utils.findRequiredViewAsType(view,R.id.tv_device_connect_wifi, "field 'tvDeviceConnectWifi'", TextView.class);
        view7f090641 = Utils.findRequiredView(view, R.id.ll_camera_setting, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive before its pending re-enable has run,
        // so a fast double tap calls onViewClicked once.
        view7f090641.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f090673 = Utils.findRequiredView(view, R.id.ll_environment_setting, "method 'onViewClicked'");
        view7f090673.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f090667 = Utils.findRequiredView(view, R.id.ll_device_name_setting, "method 'onViewClicked'");
        view7f090667.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remove-device button shares the same handler as the setting rows, so onViewClicked
        // must branch on its id too.
        view7f09017e = Utils.findRequiredView(view, R.id.btn_remove_device, "method 'onViewClicked'");
        view7f09017e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f090678 = Utils.findRequiredView(view, R.id.ll_format_sd, "method 'onViewClicked'");
        view7f090678.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f090662 = Utils.findRequiredView(view, R.id.ll_device_info, "method 'onViewClicked'");
        view7f090662.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f090661 = Utils.findRequiredView(view, R.id.ll_device_firmware, "method 'onViewClicked'");
        view7f090661.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view7f090663 = Utils.findRequiredView(view, R.id.ll_device_info_push, "method 'onViewClicked'");
        view7f090663.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the lines below can still reach the
        // activity.
        DeviceSafeLightSetActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's bound fields read as null, so code running after unbind must
        // not use them.
        target.mTvSdStatus = null;
        target.firmwareUpgrade = null;
        target.tvPushTime = null;
        target.tvDeviceName = null;
        target.tvDeviceConnectWifi = null;

        // The anonymous listeners capture target, so detaching them stops clicks from reaching an
        // unbound activity and stops the views from holding it.
        view7f090641.setOnClickListener(null);
        view7f090641 = null;
        view7f090673.setOnClickListener(null);
        view7f090673 = null;
        view7f090667.setOnClickListener(null);
        view7f090667 = null;
        view7f09017e.setOnClickListener(null);
        view7f09017e = null;
        view7f090678.setOnClickListener(null);
        view7f090678 = null;
        view7f090662.setOnClickListener(null);
        view7f090662 = null;
        view7f090661.setOnClickListener(null);
        view7f090661 = null;
        view7f090663.setOnClickListener(null);
        view7f090663 = null;
    }
}
