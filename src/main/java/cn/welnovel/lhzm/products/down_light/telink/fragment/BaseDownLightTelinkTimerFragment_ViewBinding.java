/*
 * Binds the timer fragment's list, empty-state views and retry text to its layout with
 * ButterKnife, and routes taps on the retry text to UIClick. unbind clears the fields and the
 * listener, and throws if it is called twice.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseDownLightTelinkTimerFragment_ViewBinding implements Unbinder {
  private BaseDownLightTelinkTimerFragment target;

  private View retrieveTimingView;

  public BaseDownLightTelinkTimerFragment_ViewBinding(
      final BaseDownLightTelinkTimerFragment target, View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    // The retry text is both a field and a click source, so the raw view is kept in order to
    // detach its listener on unbind.
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    retrieveTimingView = view;
    // Rapid repeat taps are debounced before reaching UIClick, which sends a new timer read.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    target.rlUnsetTiming = Utils.findRequiredViewAsType(source, R.id.rl_unset_timing, "field 'rlUnsetTiming'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseDownLightTelinkTimerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimers = null;
    target.emptyTiming = null;
    target.retrieveTiming = null;
    target.rlUnsetTiming = null;

    retrieveTimingView.setOnClickListener(null);
    retrieveTimingView = null;
  }
}
