/*
 * Binds the six detail text views of SmartSocketInfoActivity and forwards clicks on the back
 * button to its UIClick method. Every lookup is required, so a layout that lacks any of these ids,
 * or has a view of another type under one, makes the constructor throw. unbind clears the fields
 * and the single listener, and it throws if called twice.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartSocketInfoActivity_ViewBinding implements Unbinder {
    private SmartSocketInfoActivity target;

    private View view7f090c0d;

    public SmartSocketInfoActivity_ViewBinding(SmartSocketInfoActivity target) {
        // Uses the decor view as the lookup root, which covers the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public SmartSocketInfoActivity_ViewBinding(final SmartSocketInfoActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
        target.tvDeviceManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_device_manufacturer, "field 'tvDeviceManufacturer'", TextView.class);
        target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
        target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
        target.tvDeviceMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_mac_address, "field 'tvDeviceMacAddress'", TextView.class);
        // The back button is bound only for clicks and has no field, so its view is kept here only
        // so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    public void unbind() {
        SmartSocketInfoActivity target = this.target;
        // Clearing target first makes a repeated call fail here, not on the listener field that is
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvDeviceModel = null;
        target.tvDeviceManufacturer = null;
        target.tvDeviceId = null;
        target.tvFirmwareVersion = null;
        target.tvDeviceMacAddress = null;

        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
    }
}
