/*
 * Binds the activity's rv_list RecyclerView from the window's decor view or from a given view, and
 * unbind clears that field.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HighVoltageWicomUpgradeListActivity_ViewBinding implements Unbinder {
    private HighVoltageWicomUpgradeListActivity target;

    public HighVoltageWicomUpgradeListActivity_ViewBinding(HighVoltageWicomUpgradeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HighVoltageWicomUpgradeListActivity_ViewBinding(HighVoltageWicomUpgradeListActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HighVoltageWicomUpgradeListActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
