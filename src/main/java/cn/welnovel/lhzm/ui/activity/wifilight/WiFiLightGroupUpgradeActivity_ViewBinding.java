/*
 * Connects WiFiLightGroupUpgradeActivity's rvList field to the rv_list view and releases it again.
 * The one-argument constructor searches the activity's window decor view, so the content view must
 * already be set; unbind clears the field and can run only once.
 */
package cn.welnovel.lhzm.ui.activity.wifilight;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiFiLightGroupUpgradeActivity_ViewBinding implements Unbinder {
    private WiFiLightGroupUpgradeActivity target;

    public WiFiLightGroupUpgradeActivity_ViewBinding(WiFiLightGroupUpgradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WiFiLightGroupUpgradeActivity_ViewBinding(WiFiLightGroupUpgradeActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WiFiLightGroupUpgradeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
