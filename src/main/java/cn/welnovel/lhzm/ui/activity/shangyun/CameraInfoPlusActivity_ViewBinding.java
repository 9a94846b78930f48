/*
 * Binds the eight TextViews of the extended camera details screen, including the UUID view, to
 * CameraInfoPlusActivity's fields. Clicks on the toolbar back view go to UIClick. The constructor
 * fails at once on a view that is missing or of the wrong type. unbind clears every field and the
 * listener, and throws if run a second time.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraInfoPlusActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value means the binding has already been released.
     */
    private CameraInfoPlusActivity target;

    /**
     * Reference to the back view, kept only so its listener can be removed.
     */
    private View view2131299341;

    public CameraInfoPlusActivity_ViewBinding(CameraInfoPlusActivity activity) {
        // The decor view is the root for lookups, so the activity's layout must already be in
        // place.
        this(activity, activity.getWindow().getDecorView());
    }

    public CameraInfoPlusActivity_ViewBinding(final CameraInfoPlusActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description ends up in the exception message when a lookup fails.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
        target.tvDeviceUuid = Utils.findRequiredViewAsType(source, R.id.tv_device_uuid, "field 'tvDeviceUuid'", TextView.class);
        target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
        target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
        target.tvDeviceWifiMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_wifi_mac_address, "field 'tvDeviceWifiMacAddress'", TextView.class);
        target.tvHlCode = Utils.findRequiredViewAsType(source, R.id.tv_hl_code, "field 'tvHlCode'", TextView.class);
        target.tvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'tvCct'", TextView.class);
        // The back view gets a listener but no field on the activity.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view2131299341 = view;
        // The listener is debounced: quick repeated taps are dropped before UIClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraInfoPlusActivity target = this.target;
        // Calling unbind again fails here instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.tvDeviceModel = null;
        target.tvDeviceUuid = null;
        target.tvDeviceId = null;
        target.tvFirmwareVersion = null;
        target.tvDeviceWifiMacAddress = null;
        target.tvHlCode = null;
        target.tvCct = null;

        // Removing the listener releases the activity captured by the anonymous class.
        view2131299341.setOnClickListener(null);
        view2131299341 = null;
    }
}
