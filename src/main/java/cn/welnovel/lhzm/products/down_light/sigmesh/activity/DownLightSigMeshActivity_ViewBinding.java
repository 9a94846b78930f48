/*
 * Binds the activity's required ImageView with id version_update into its versionUpdate field,
 * searching the given root view or, by default, the window's decor view. unbind clears that field
 * and the stored target, so it can run only once.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightSigMeshActivity_ViewBinding implements Unbinder {
    private DownLightSigMeshActivity target;

    public DownLightSigMeshActivity_ViewBinding(DownLightSigMeshActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownLightSigMeshActivity_ViewBinding(DownLightSigMeshActivity target, View source) {
        this.target = target;

        target.versionUpdate = Utils.findRequiredViewAsType(source, R.id.version_update, "field 'versionUpdate'", ImageView.class);
    }

    @Override
    public void unbind() {
        DownLightSigMeshActivity target = this.target;
        // Calling unbind again after a successful unbind throws, because the target is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionUpdate = null;
    }
}
