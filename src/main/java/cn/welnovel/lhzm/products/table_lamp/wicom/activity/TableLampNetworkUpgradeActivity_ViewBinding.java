/*
 * Looks up the device list and the back-page image in TableLampNetworkUpgradeActivity's layout by
 * resource id and assigns them to the activity's fields. unbind clears those fields again. No
 * click listeners are installed here, so unbind only has fields to reset.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TableLampNetworkUpgradeActivity_ViewBinding implements Unbinder {
    private TableLampNetworkUpgradeActivity target;

    public TableLampNetworkUpgradeActivity_ViewBinding(TableLampNetworkUpgradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TableLampNetworkUpgradeActivity_ViewBinding(TableLampNetworkUpgradeActivity target, View source) {
        this.target = target;

        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
    }

    @Override
    public void unbind() {
        TableLampNetworkUpgradeActivity target = this.target;
        // A second unbind finds the target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDeviceList = null;
        target.ivBackPage = null;
    }
}
