/*
 * Binds the scenes fragment's list and failure panel to its fields and sends taps on the retry
 * button to onViewClicked. The constructor fails if any of these views is missing. unbind clears
 * the fields and the retry listener once, and throws if it is called again.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BasePanelLightTelinkScenesFragment_ViewBinding implements Unbinder {
    private BasePanelLightTelinkScenesFragment target;

    private View tvRequestAgainView;

    public BasePanelLightTelinkScenesFragment_ViewBinding(final BasePanelLightTelinkScenesFragment target, View source) {
        this.target = target;

        View view;
        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        // The retry button has no field, so this class keeps the view itself in order to remove
        // its listener in unbind.
        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        tvRequestAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BasePanelLightTelinkScenesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;

        // Removing the listener drops its reference to the fragment.
        tvRequestAgainView.setOnClickListener(null);
        tvRequestAgainView = null;
    }
}
