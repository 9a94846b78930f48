/*
 * Connects WallpackWicomTimerFragment's four view fields to the views in its layout, and sends
 * taps on the retry text to UIClick through a debouncing listener. unbind clears those fields and
 * the listener so the views can be released.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WallpackWicomTimerFragment_ViewBinding implements Unbinder {
  private WallpackWicomTimerFragment target;

  private View viewRetrieveTiming;

  public WallpackWicomTimerFragment_ViewBinding(final WallpackWicomTimerFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is missing or has the
    // wrong type.
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    // The retry view is kept so unbind can remove its click listener.
    viewRetrieveTiming = view;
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
    WallpackWicomTimerFragment target = this.target;
    // A second unbind is an error, because target is cleared on the first call.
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
