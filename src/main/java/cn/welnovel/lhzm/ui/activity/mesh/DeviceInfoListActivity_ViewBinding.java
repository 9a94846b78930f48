/*
 * Binds the device list screen's RecyclerView into DeviceInfoListActivity and clears that field on
 * unbind; this binding has no click listeners to detach.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DeviceInfoListActivity_ViewBinding implements Unbinder {
    private DeviceInfoListActivity target;

    @UiThread
    public DeviceInfoListActivity_ViewBinding(DeviceInfoListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceInfoListActivity_ViewBinding(DeviceInfoListActivity target, View source) {
        this.target = target;

        // Binding throws right away if the layout has no rv_list view or that view is not a
        // RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceInfoListActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
