/*
 * Attaches StripeLightPickupMusicMirageListFragment's wheel, two seekbars, type list, collect icon
 * and random row to the inflated layout, and sends clicks on the last two to target.onViewClicked.
 * The constructor must run once against the layout, and unbind is the matching one-shot teardown.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.WheelView;

public class StripeLightPickupMusicMirageListFragment_ViewBinding implements Unbinder {
    private StripeLightPickupMusicMirageListFragment target;

    /**
     * Kept only so unbind can detach the click listener from the same view it was set on.
     */
    private View view7f0904cf;
    private View view7f0906b3;

    public StripeLightPickupMusicMirageListFragment_ViewBinding(final StripeLightPickupMusicMirageListFragment target, View source) {
        this.target = target;

        target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
        target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
        target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
        target.rcTypes = Utils.findRequiredViewAsType(source, R.id.rc_types, "field 'rcTypes'", RecyclerView.class);
        View view;
        // findRequiredView throws if R.id.iv_collect is absent, and castView throws if the view is
        // not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        view7f0904cf = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so quick double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both clickable views go to the same target method, which has to tell them apart
                // through clickedView.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_random, "field 'llRandom' and method 'onViewClicked'");
        target.llRandom = Utils.castView(view, R.id.ll_random, "field 'llRandom'", LinearLayout.class);
        view7f0906b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        StripeLightPickupMusicMirageListFragment target = this.target;
        // Calling unbind a second time throws IllegalStateException instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modeWheelView = null;
        target.seekbarSpeed = null;
        target.seekbarBrightness = null;
        target.rcTypes = null;
        target.ivCollect = null;
        target.llRandom = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment, so the
        // views no longer keep it reachable after unbind.
        view7f0904cf.setOnClickListener(null);
        view7f0904cf = null;
        view7f0906b3.setOnClickListener(null);
        view7f0906b3 = null;
    }
}
