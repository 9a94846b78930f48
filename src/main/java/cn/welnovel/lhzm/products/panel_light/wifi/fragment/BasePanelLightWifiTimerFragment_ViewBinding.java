/*
 * Connects the timer fragment to its layout. It looks up four required views by id into the
 * fragment's fields and routes taps on the retry view to UIClick; unbind clears the fields and
 * that listener.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BasePanelLightWifiTimerFragment_ViewBinding implements Unbinder {
    private BasePanelLightWifiTimerFragment target;

    private View view7f09091d;

    public BasePanelLightWifiTimerFragment_ViewBinding(final BasePanelLightWifiTimerFragment target, View source) {
        this.target = target;

        View view;
        target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
        target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
        // One lookup serves both the field and the click handler; the view is also kept so unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
        target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
        view7f09091d = view;
        // Rapid repeat taps are filtered before UIClick is called.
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
        BasePanelLightWifiTimerFragment target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimers = null;
        target.emptyTiming = null;
        target.retrieveTiming = null;
        target.rlUnsetTiming = null;

        // The listener is removed so the view no longer calls into the fragment.
        view7f09091d.setOnClickListener(null);
        view7f09091d = null;

    }
}
