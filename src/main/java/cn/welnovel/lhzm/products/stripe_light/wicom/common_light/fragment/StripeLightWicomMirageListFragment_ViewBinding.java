/*
 * Attaches StripeLightWicomMirageListFragment's mode wheel, speed and brightness seekbars, type
 * list, collect icon and random layout, and throws if any view is missing or has the wrong type.
 * The collect icon and the random layout both forward taps to target.onViewClicked. They go
 * through DebouncingOnClickListener, which ignores further clicks until the current one has been
 * handled. The two clickable views are also kept in their own fields, so unbind can detach the
 * listeners after the fragment's fields are cleared.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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

public class StripeLightWicomMirageListFragment_ViewBinding implements Unbinder {
    private StripeLightWicomMirageListFragment target;

    private View ivCollectView;
    private View llRandomView;

    /**
     * target is final because the anonymous click listeners capture it.
     */
    public StripeLightWicomMirageListFragment_ViewBinding(final StripeLightWicomMirageListFragment target, View source) {
        this.target = target;

        target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
        target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
        target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
        target.rcTypes = Utils.findRequiredViewAsType(source, R.id.rc_types, "field 'rcTypes'", RecyclerView.class);
        View view;
        // findRequiredView fails on a missing view, and castView then checks the type, so a bad
        // layout fails here and not at first use.
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        ivCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_random, "field 'llRandom' and method 'onViewClicked'");
        target.llRandom = Utils.castView(view, R.id.ll_random, "field 'llRandom'", LinearLayout.class);
        llRandomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StripeLightWicomMirageListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modeWheelView = null;
        target.seekbarSpeed = null;
        target.seekbarBrightness = null;
        target.rcTypes = null;
        target.ivCollect = null;
        target.llRandom = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer keep it reachable.
        ivCollectView.setOnClickListener(null);
        ivCollectView = null;
        llRandomView.setOnClickListener(null);
        llRandomView = null;
    }
}
