/*
 * ButterKnife binding for the network upgrade screen. The constructor finds the device list
 * RecyclerView and the back ImageView inside the given view, or the activity's decor view, and
 * assigns them to the activity's fields; unbind sets those fields back to null.
 * findRequiredViewAsType throws when an id is absent or the view has the wrong type. unbind works
 * only once, because a second call finds the target already null and throws.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StringLightTelinkNetworkUpgradeActivity_ViewBinding implements Unbinder {
    private StringLightTelinkNetworkUpgradeActivity target;

    public StringLightTelinkNetworkUpgradeActivity_ViewBinding(StringLightTelinkNetworkUpgradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StringLightTelinkNetworkUpgradeActivity_ViewBinding(StringLightTelinkNetworkUpgradeActivity target, View source) {
        this.target = target;

        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.ivBackPage = Utils.findRequiredViewAsType(source, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
    }

    @Override
    public void unbind() {
        StringLightTelinkNetworkUpgradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDeviceList = null;
        target.ivBackPage = null;
    }
}
