/*
 * Binds the timer fragment's list, empty text, retry text and container views by id, and sends
 * retry clicks to UIClick; unbind() clears those fields and the listener.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStripeLightWicomTimerFragment_ViewBinding implements Unbinder {
    private BaseStripeLightWicomTimerFragment target;

    /**
     * Keeps the retry view so unbind() can remove its click listener.
     */
    private View view7f09091d;

    /**
     * Each lookup fails with the quoted field name if the view is missing or has the wrong type.
     */
    public BaseStripeLightWicomTimerFragment_ViewBinding(final BaseStripeLightWicomTimerFragment target, View source) {
        this.target = target;

        View view;
        target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
        target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
        view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
        target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
        view7f09091d = view;
        // A debouncing listener, so a quick double tap does not start two reads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.UIClick(clickedView);
            }
        });
        target.rlUnsetTiming = Utils.findRequiredViewAsType(source, R.id.rl_unset_timing, "field 'rlUnsetTiming'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BaseStripeLightWicomTimerFragment target = this.target;
        // Unbinding a second time throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimers = null;
        target.emptyTiming = null;
        target.retrieveTiming = null;
        target.rlUnsetTiming = null;

        // The listener is removed so the view no longer refers back to the fragment.
        view7f09091d.setOnClickListener(null);
        view7f09091d = null;
    }
}
