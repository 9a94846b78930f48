/*
 * Assigns the timer fragment's four view fields from its layout and sends debounced clicks on the
 * retry text to UIClick. unbind clears those fields and the listener, and a second unbind throws.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseTopLightTelinkTimerFragment_ViewBinding implements Unbinder {
    private BaseTopLightTelinkTimerFragment target;

    /**
     * Keeps the retry view so unbind can remove its click listener after the target fields are
     * cleared.
     */
    private View view7f09091d;

    public BaseTopLightTelinkTimerFragment_ViewBinding(final BaseTopLightTelinkTimerFragment target, View source) {
        this.target = target;

        View view;
        target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
        target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
        view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
        target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
        view7f09091d = view;
        // The debouncing listener drops repeat clicks that come before it re-enables, so a quick
        // double tap starts only one read.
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
        BaseTopLightTelinkTimerFragment target = this.target;
        // target is cleared on the first unbind, so a second call fails here instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimers = null;
        target.emptyTiming = null;
        target.retrieveTiming = null;
        target.rlUnsetTiming = null;

        view7f09091d.setOnClickListener(null);
        view7f09091d = null;
    }
}
