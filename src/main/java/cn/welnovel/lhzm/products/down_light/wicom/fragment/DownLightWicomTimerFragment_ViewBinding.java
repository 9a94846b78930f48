/*
 * Binds DownLightWicomTimerFragment's four views from the inflated layout and routes clicks on the
 * retry text to UIClick. unbind clears those fields and the listener again.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightWicomTimerFragment_ViewBinding implements Unbinder {
  private DownLightWicomTimerFragment target;

  private View retrieveTimingClick;

  public DownLightWicomTimerFragment_ViewBinding(DownLightWicomTimerFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw if an id is missing from the layout, and the message names
    // the field.
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    retrieveTimingClick = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one.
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
    DownLightWicomTimerFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimers = null;
    target.emptyTiming = null;
    target.retrieveTiming = null;
    target.rlUnsetTiming = null;

    // Detaching the listener stops the view from calling into the fragment after unbinding.
    retrieveTimingClick.setOnClickListener(null);
    retrieveTimingClick = null;
  }
}
