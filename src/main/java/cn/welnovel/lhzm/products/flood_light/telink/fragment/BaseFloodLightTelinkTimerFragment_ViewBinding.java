/*
 * Binds the timer fragment's four views by id and routes clicks on the retry text to UIClick. The
 * findRequired calls throw if the layout lacks a view or it has the wrong type. unbind clears the
 * fields and the listener.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseFloodLightTelinkTimerFragment_ViewBinding implements Unbinder {
  private BaseFloodLightTelinkTimerFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the retry view.
   */
  private View view7f09091d;

  public BaseFloodLightTelinkTimerFragment_ViewBinding(
      final BaseFloodLightTelinkTimerFragment target, View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    view7f09091d = view;
    // DebouncingOnClickListener ignores a tap that arrives too soon after the previous one, so a
    // quick double tap does not start two reads.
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
    BaseFloodLightTelinkTimerFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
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
