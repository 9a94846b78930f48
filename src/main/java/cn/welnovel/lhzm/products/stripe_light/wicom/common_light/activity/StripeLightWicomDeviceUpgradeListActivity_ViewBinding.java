/*
 * Looks up the activity's RecyclerView under rv_list, stores it in rvList, and clears that field
 * again on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightWicomDeviceUpgradeListActivity_ViewBinding implements Unbinder {
    private StripeLightWicomDeviceUpgradeListActivity target;

    public StripeLightWicomDeviceUpgradeListActivity_ViewBinding(StripeLightWicomDeviceUpgradeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StripeLightWicomDeviceUpgradeListActivity_ViewBinding(StripeLightWicomDeviceUpgradeListActivity target, View source) {
        this.target = target;

        // The lookup throws if rv_list is missing or is not a RecyclerView, naming the field in
        // the message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StripeLightWicomDeviceUpgradeListActivity target = this.target;
        // A second unbind throws because the target reference is dropped on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
