/*
 * Connects the timer fragment's view fields to its layout and sends clicks on the retrieve text to
 * UIClick. The constructor looks up each view by id, and unbind later clears those fields and
 * removes the click listener.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HighVoltageWicomTimerFragment_ViewBinding implements Unbinder {
  private HighVoltageWicomTimerFragment target;

  private View retrieveTimingView;

  public HighVoltageWicomTimerFragment_ViewBinding(final HighVoltageWicomTimerFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    retrieveTimingView = view;
    // The debouncing listener drops rapid repeat clicks before they reach UIClick, which also
    // checks isGetFinish.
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
    HighVoltageWicomTimerFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimers = null;
    target.emptyTiming = null;
    target.retrieveTiming = null;
    target.rlUnsetTiming = null;

    // The listener is removed so the retrieve view no longer calls into the fragment.
    retrieveTimingView.setOnClickListener(null);
    retrieveTimingView = null;
  }
}
