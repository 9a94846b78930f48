/*
 * Looks up the scenes fragment's list, failure layout and description text in the inflated layout.
 * Clicks on the description and on the retry text both go to the fragment's onViewClicked, which
 * tells them apart by the clicked view. Both listeners debounce, so rapid repeat taps are dropped.
 * unbind nulls the fields, detaches the listeners and can run only once.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WicomPlantLightScenesFragment_ViewBinding implements Unbinder {
    private WicomPlantLightScenesFragment target;

    /**
     * Kept only so unbind can detach the click listeners; the retry view has no field on the
     * fragment.
     */
    private View scenesDescView;
    private View requestAgainView;

    public WicomPlantLightScenesFragment_ViewBinding(final WicomPlantLightScenesFragment target, View source) {
        this.target = target;

        target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
        target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
        View view;
        // This view is both a field and a click target, so it is found untyped first and then
        // cast.
        view = Utils.findRequiredView(source, R.id.scenes_desc, "field 'scenesDesc' and method 'onViewClicked'");
        target.scenesDesc = Utils.castView(view, R.id.scenes_desc, "field 'scenesDesc'", TextView.class);
        scenesDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
        requestAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WicomPlantLightScenesFragment target = this.target;
        // After the first unbind target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcScenes = null;
        target.rlFailed = null;
        target.scenesDesc = null;

        scenesDescView.setOnClickListener(null);
        scenesDescView = null;
        requestAgainView.setOnClickListener(null);
        requestAgainView = null;
    }
}
