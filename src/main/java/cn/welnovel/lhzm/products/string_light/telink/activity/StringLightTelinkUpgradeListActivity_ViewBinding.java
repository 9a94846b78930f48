/*
 * Finds the activity's RecyclerView by id in a given view root, which defaults to the window's
 * decor view, stores it in the activity's field and clears the field on unbind.
 */
package cn.welnovel.lhzm.products.string_light.telink.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StringLightTelinkUpgradeListActivity_ViewBinding implements Unbinder {
    private StringLightTelinkUpgradeListActivity target;


    public StringLightTelinkUpgradeListActivity_ViewBinding(StringLightTelinkUpgradeListActivity target) {
        // Without an explicit root, the lookup searches the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public StringLightTelinkUpgradeListActivity_ViewBinding(StringLightTelinkUpgradeListActivity target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StringLightTelinkUpgradeListActivity target = this.target;
        // unbind can run only once; the target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvList = null;
    }


}
