/*
 * ButterKnife-style binder for the group upgrade list: it finds the RecyclerView under a root
 * view, stores it in the activity's rvList field, and nulls that field on unbind.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComPlantLampUpgradeListActivity_ViewBinding implements Unbinder {
    private WiComPlantLampUpgradeListActivity target;

    @UiThread
    public WiComPlantLampUpgradeListActivity_ViewBinding(WiComPlantLampUpgradeListActivity target) {
        // The decor view makes the whole window the search root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WiComPlantLampUpgradeListActivity_ViewBinding(WiComPlantLampUpgradeListActivity target, View source) {
        this.target = target;

        // Throws if rv_list is absent or is not a RecyclerView. The quoted name appears in that
        // error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WiComPlantLampUpgradeListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw "Bindings already cleared."
        this.target = null;

        target.rvList = null;
    }
}
