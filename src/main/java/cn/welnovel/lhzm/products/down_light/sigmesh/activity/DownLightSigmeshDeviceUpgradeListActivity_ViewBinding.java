/*
 * ButterKnife binding for the upgrade list activity: binds the rv_list view to rvList from the
 * window's decor view or from a given root view, and unbind clears it again.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightSigmeshDeviceUpgradeListActivity_ViewBinding implements Unbinder {
    private DownLightSigmeshDeviceUpgradeListActivity target;

    public DownLightSigmeshDeviceUpgradeListActivity_ViewBinding(DownLightSigmeshDeviceUpgradeListActivity target){
        this(target,target.getWindow().getDecorView());
    }

    public DownLightSigmeshDeviceUpgradeListActivity_ViewBinding(DownLightSigmeshDeviceUpgradeListActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DownLightSigmeshDeviceUpgradeListActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
