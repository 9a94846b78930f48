/*
 * Connects the fragment's grid, failure panel and retry button to the inflated layout, failing
 * when a required view is missing. Clicks on the retry button reach onViewClicked through a
 * debouncing listener. unbind clears those fields and the listener, and a second call throws
 * IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStripeLightWicomScenesFragment_ViewBinding implements Unbinder {
    private BaseStripeLightWicomScenesFragment target;
    private View tvRequestAgainView;

    public BaseStripeLightWicomScenesFragment_ViewBinding(final BaseStripeLightWicomScenesFragment target, View source) {
        this.target = target;
        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);

        View tvRequest = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        tvRequestAgainView = tvRequest;
        // The debouncing listener drops repeated clicks that come very close together, so rapid
        // taps start only one scene list request.
        tvRequest.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseStripeLightWicomScenesFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;

        tvRequestAgainView.setOnClickListener(null);
        tvRequestAgainView = null;
    }
}
