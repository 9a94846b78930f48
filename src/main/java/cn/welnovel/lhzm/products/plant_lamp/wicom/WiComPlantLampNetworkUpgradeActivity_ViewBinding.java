/*
 * ButterKnife-style binder for the network upgrade screen: it looks up the list and back-arrow
 * views under a root view, writes them into the activity's fields, and clears them again on
 * unbind.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComPlantLampNetworkUpgradeActivity_ViewBinding implements Unbinder {
    private WiComPlantLampNetworkUpgradeActivity target;

    @UiThread
    public WiComPlantLampNetworkUpgradeActivity_ViewBinding(WiComPlantLampNetworkUpgradeActivity target) {
        // The window's decor view is used as the root, so the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WiComPlantLampNetworkUpgradeActivity_ViewBinding(WiComPlantLampNetworkUpgradeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
    }

    @Override
    public void unbind() {
        WiComPlantLampNetworkUpgradeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the views, so a second unbind call throws instead of
        // running twice.
        this.target = null;

        target.rvDeviceList = null;
        target.ivBackPage = null;
    }
}
