/*
 * Connects the activity's rvList field to the RecyclerView with id rv_list, searching the window's
 * decor view unless a source view is given; unbind releases it.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TopLightTelinkUpgradeListActivity_ViewBinding implements Unbinder {
    private TopLightTelinkUpgradeListActivity target;

    public TopLightTelinkUpgradeListActivity_ViewBinding(TopLightTelinkUpgradeListActivity target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public TopLightTelinkUpgradeListActivity_ViewBinding(TopLightTelinkUpgradeListActivity target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopLightTelinkUpgradeListActivity target = this.target;
        // A second unbind fails because the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
