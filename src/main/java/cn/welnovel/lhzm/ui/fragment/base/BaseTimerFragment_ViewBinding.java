/*
 * Puts the timer list views into a timer fragment's fields and sends taps on the retry text to its
 * UIClick handler. Unbind clears each field and the click listener, and may be called only once.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseTimerFragment_ViewBinding implements Unbinder {

    private BaseTimerFragment target;

    private View retrieveTimingView;

    public BaseTimerFragment_ViewBinding(final BaseTimerFragment target, View source) {
        this.target = target;

        target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
        target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
        View view;
        // The retry view is looked up once, then used both as a typed field and as the click
        // target. It is kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
        target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
        retrieveTimingView = view;
        // Butter Knife's debouncing listener drops further taps until the main thread has handled
        // the first, so one tap starts one timer read.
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
        BaseTimerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimers = null;
        target.emptyTiming = null;
        target.retrieveTiming = null;
        target.rlUnsetTiming = null;

        // Removing the listener stops the view from calling into a fragment whose bindings are
        // cleared.
        retrieveTimingView.setOnClickListener(null);
        retrieveTimingView = null;
    }
}
