/*
 * Binds the activity's required RecyclerView with id rv_list into its rvList field, searching the
 * given root view or, by default, the window's decor view. unbind clears that field and the stored
 * target, so the binding can be released only once.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DeviceConfigWifiListActivity_ViewBinding implements Unbinder {
    private DeviceConfigWifiListActivity target;

    public DeviceConfigWifiListActivity_ViewBinding(DeviceConfigWifiListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceConfigWifiListActivity_ViewBinding(DeviceConfigWifiListActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceConfigWifiListActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
