/*
 * Looks up the six text views of DeviceInfoActivity in its window and assigns them to the
 * activity's fields; unbind sets them back to null.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
    private DeviceInfoActivity target;

    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
        // The decor view is the search root, so binding must follow setting the content view or
        // the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not a TextView,
        // naming the field in the message.
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
        target.mTvManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'mTvManufacturer'", TextView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
        target.mTvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'", TextView.class);
        target.mTvWiredMac = Utils.findRequiredViewAsType(source, R.id.tv_wired_mac, "field 'mTvWiredMac'", TextView.class);
        target.mTvWirelessMac = Utils.findRequiredViewAsType(source, R.id.tv_wireless_mac, "field 'mTvWirelessMac'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceInfoActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any later use of these fields by the activity sees null.
        target.mTvId = null;
        target.mTvManufacturer = null;
        target.mTvModel = null;
        target.mTvFirmwareVersion = null;
        target.mTvWiredMac = null;
        target.mTvWirelessMac = null;
    }
}
