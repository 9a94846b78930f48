/*
 * Looks up the network-upgrade screen's device list and back image in the layout and stores them
 * on the activity, then sets both fields back to null in unbind. It attaches no click listeners,
 * so unbind has only the two fields to clear.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComRemoteControlNetworkUpgradeActivity_ViewBinding implements Unbinder {

    private WiComRemoteControlNetworkUpgradeActivity target;

    public WiComRemoteControlNetworkUpgradeActivity_ViewBinding(WiComRemoteControlNetworkUpgradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Throws IllegalStateException if rv_device_list or iv_back_page is missing or has the wrong
     * type.
     */
    public WiComRemoteControlNetworkUpgradeActivity_ViewBinding(WiComRemoteControlNetworkUpgradeActivity target, View source) {
        this.target = target;

        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
    }

    /**
     * May be called only once, because the second call finds target null and throws.
     */
    @Override
    public void unbind() {
        WiComRemoteControlNetworkUpgradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDeviceList = null;
        target.ivBackPage = null;
    }
}
