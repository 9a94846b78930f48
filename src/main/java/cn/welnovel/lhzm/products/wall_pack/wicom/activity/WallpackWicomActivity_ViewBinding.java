/*
 * Looks up the activity's versionUpdate ImageView in a view hierarchy and assigns it to the
 * activity's field, then clears that field again on unbind. The one-argument constructor searches
 * the window's decor view.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WallpackWicomActivity_ViewBinding implements Unbinder {
    private WallpackWicomActivity target;

    public WallpackWicomActivity_ViewBinding(WallpackWicomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WallpackWicomActivity_ViewBinding(WallpackWicomActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if no view with this id exists or it is not an ImageView;
        // the quoted field name appears in that error.
        target.versionUpdate = Utils.findRequiredViewAsType(source, R.id.version_update, "field 'versionUpdate'", ImageView.class);
    }

    @Override
    public void unbind() {
        WallpackWicomActivity target = this.target;
        // unbind may run only once per binding, because the first call sets target to null and a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionUpdate = null;
    }
}
