/*
 * Connects WicomPlantLightTimerFragment to its views. The constructor finds each required view by
 * id in source and stores it in the fragment's field. Clicks on retrieve_timing go to UIClick
 * through a debouncing listener. unbind clears those fields and the listener, and it may run only
 * once.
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

public class WicomPlantLightTimerFragment_ViewBinding implements Unbinder {
    private WicomPlantLightTimerFragment target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View viewRetrieveTiming;

    public WicomPlantLightTimerFragment_ViewBinding(final WicomPlantLightTimerFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from source or the view is not a RecyclerView; the quoted
        // text names the field in that message.
        target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
        target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
        view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
        target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
        viewRetrieveTiming = view;
        // The debouncing listener drops rapid repeat taps, so a double tap reaches UIClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.rlUnsetTiming = Utils.findRequiredViewAsType(source, R.id.rl_unset_timing, "field 'rlUnsetTiming'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WicomPlantLightTimerFragment target = this.target;
        // A second unbind fails here instead of touching cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimers = null;
        target.emptyTiming = null;
        target.retrieveTiming = null;
        target.rlUnsetTiming = null;

        viewRetrieveTiming.setOnClickListener(null);
        viewRetrieveTiming = null;
    }
}
