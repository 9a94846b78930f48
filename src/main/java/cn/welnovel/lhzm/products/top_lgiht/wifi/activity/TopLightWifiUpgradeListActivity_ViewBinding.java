/*
 * Binds the activity's rv_list RecyclerView from a view root and clears it again on unbind.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TopLightWifiUpgradeListActivity_ViewBinding implements Unbinder {
    private TopLightWifiUpgradeListActivity target;

    public TopLightWifiUpgradeListActivity_ViewBinding(TopLightWifiUpgradeListActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public TopLightWifiUpgradeListActivity_ViewBinding(TopLightWifiUpgradeListActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if rv_list is missing or is not a RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopLightWifiUpgradeListActivity target = this.target;
        // Unbinding twice throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
