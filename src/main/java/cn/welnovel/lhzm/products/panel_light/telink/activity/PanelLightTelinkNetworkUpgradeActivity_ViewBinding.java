/*
 * Attaches the network-upgrade screen's device-list RecyclerView and back-button ImageView to the
 * activity's fields, and clears them again in unbind. The one-argument constructor searches the
 * window's decor view. Each lookup throws if the id is missing or the view has another type.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
    private PanelLightTelinkNetworkUpgradeActivity target;

    @UiThread
    public PanelLightTelinkNetworkUpgradeActivity_ViewBinding(PanelLightTelinkNetworkUpgradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PanelLightTelinkNetworkUpgradeActivity_ViewBinding(PanelLightTelinkNetworkUpgradeActivity target, View source) {
        this.target = target;

        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PanelLightTelinkNetworkUpgradeActivity target = this.target;
        // A second unbind throws; the target is dropped first so the binding no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDeviceList = null;
        target.ivBackPage = null;
    }
}
