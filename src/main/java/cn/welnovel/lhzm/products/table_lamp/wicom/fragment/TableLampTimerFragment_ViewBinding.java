/*
 * Connects TableLampTimerFragment's four view fields to the inflated layout and sends clicks on
 * the retry text to UIClick through a debouncing listener. The constructor throws if a required
 * view is missing, and unbind clears the fields and the listener, throwing if called a second
 * time.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TableLampTimerFragment_ViewBinding implements Unbinder {
  private TableLampTimerFragment target;

  private View viewRetrieveTiming;

  public TableLampTimerFragment_ViewBinding(TableLampTimerFragment target, View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    // This view is both a field and a click source, so it is kept in viewRetrieveTiming for unbind
    // to detach the listener.
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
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
    TableLampTimerFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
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
