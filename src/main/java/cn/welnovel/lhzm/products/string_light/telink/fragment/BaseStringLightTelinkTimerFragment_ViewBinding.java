/*
 * Connects the timer fragment's four views, found by id in the inflated layout, and sends clicks
 * on the retrieve view to UIClick. unbind clears them again.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStringLightTelinkTimerFragment_ViewBinding implements Unbinder {

    private BaseStringLightTelinkTimerFragment target;

    /**
     * Keeps the retrieve view so that unbind can remove its click listener.
     */
    private View view2131298589;

    /**
     * Each lookup fails with an error that names the field if the layout lacks the view. The
     * retrieve view is cast to TextView and gets a debouncing listener that calls UIClick.
     */
    public BaseStringLightTelinkTimerFragment_ViewBinding(final BaseStringLightTelinkTimerFragment target, View source) {
        this.target = target;

        View view;
        target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
        target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
        view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
        target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
        view2131298589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.rlUnsetTiming = Utils.findRequiredViewAsType(source, R.id.rl_unset_timing, "field 'rlUnsetTiming'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BaseStringLightTelinkTimerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimers = null;
        target.emptyTiming = null;
        target.retrieveTiming = null;
        target.rlUnsetTiming = null;

        view2131298589.setOnClickListener(null);
        view2131298589 = null;
    }
}
