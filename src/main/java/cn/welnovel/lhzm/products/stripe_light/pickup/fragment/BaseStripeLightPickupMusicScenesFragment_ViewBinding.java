/*
 * Binds the two views and the retry click of BaseStripeLightPickupMusicScenesFragment, and clears
 * them again in unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStripeLightPickupMusicScenesFragment_ViewBinding implements Unbinder {
    private BaseStripeLightPickupMusicScenesFragment target;

    private View view7f090d9e;

    public BaseStripeLightPickupMusicScenesFragment_ViewBinding(final BaseStripeLightPickupMusicScenesFragment target, View source) {
        this.target = target;

        View view;
        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        view7f090d9e = view;
        // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStripeLightPickupMusicScenesFragment target = this.target;
        // A second unbind call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;

        // Removing the listener drops its reference to the fragment.
        view7f090d9e.setOnClickListener(null);
        view7f090d9e = null;
    }
}
