/*
 * Connects WallpackTelinkNetworkUpgradeActivity's rvDeviceList and ivBackPage fields to the
 * rv_device_list and iv_back_page views of its layout, and sets them back to null on unbind.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WallpackTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
    private WallpackTelinkNetworkUpgradeActivity target;

    public WallpackTelinkNetworkUpgradeActivity_ViewBinding(WallpackTelinkNetworkUpgradeActivity target) {
        // With no root view given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WallpackTelinkNetworkUpgradeActivity_ViewBinding(WallpackTelinkNetworkUpgradeActivity target, View source) {
        this.target = target;

        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
    }

    @Override
    public void unbind() {
        WallpackTelinkNetworkUpgradeActivity target = this.target;
        // A second unbind throws, because the target was cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDeviceList = null;
        target.ivBackPage = null;
    }
}
