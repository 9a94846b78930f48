/*
 * Binds the single RecyclerView of `RemoteSettingListActivity` and releases it again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. `unbind` nulls `target` before clearing the field, so a second call throws
 * `IllegalStateException`.
 */
package cn.welnovel.lhzm.ui.activity.mesh.wicom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class RemoteSettingListActivity_ViewBinding implements Unbinder {
    private RemoteSettingListActivity target;

    public RemoteSettingListActivity_ViewBinding(RemoteSettingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RemoteSettingListActivity_ViewBinding(RemoteSettingListActivity target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if `rv_list` is absent or is not a RecyclerView; the
        // string names the field in that error.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RemoteSettingListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
