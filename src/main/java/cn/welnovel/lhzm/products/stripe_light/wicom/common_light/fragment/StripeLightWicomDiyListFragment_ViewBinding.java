/*
 * Looks up the required R.id.rc_scenes RecyclerView in the given root and assigns it to the
 * fragment's rcScenes. unbind clears that reference.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightWicomDiyListFragment_ViewBinding implements Unbinder {
    private StripeLightWicomDiyListFragment target;

    public StripeLightWicomDiyListFragment_ViewBinding(StripeLightWicomDiyListFragment target, View source) {
        this.target = target;

        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StripeLightWicomDiyListFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
    }
}
