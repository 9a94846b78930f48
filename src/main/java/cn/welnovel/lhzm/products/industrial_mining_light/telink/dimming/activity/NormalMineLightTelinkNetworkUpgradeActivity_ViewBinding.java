/*
 * Binds the network upgrade activity's device list and back-page image into its fields, using the
 * window's decor view as the root unless another view is given. unbind clears both fields. No
 * listeners are attached, and a second unbind throws.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class NormalMineLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
    private NormalMineLightTelinkNetworkUpgradeActivity target;

    @UiThread
    public NormalMineLightTelinkNetworkUpgradeActivity_ViewBinding(NormalMineLightTelinkNetworkUpgradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalMineLightTelinkNetworkUpgradeActivity_ViewBinding(NormalMineLightTelinkNetworkUpgradeActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout.
        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
    }

    @Override
    public void unbind() {
        NormalMineLightTelinkNetworkUpgradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDeviceList = null;
        target.ivBackPage = null;
    }
}
