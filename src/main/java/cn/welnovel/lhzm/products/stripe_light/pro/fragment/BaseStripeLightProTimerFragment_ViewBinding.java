/*
 * Looks up the timer fragment's four views by id in the inflated layout and assigns them to its
 * fields, routing clicks on retrieve_timing to UIClick. Its unbind clears those fields and the
 * click listener.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStripeLightProTimerFragment_ViewBinding implements Unbinder {
  private BaseStripeLightProTimerFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View view2131298589;

  public BaseStripeLightProTimerFragment_ViewBinding(
      final BaseStripeLightProTimerFragment target, View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    view2131298589 = view;
    // The debouncing listener filters out rapid repeat taps, so one tap triggers a single
    // readTimer.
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
    BaseStripeLightProTimerFragment target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimers = null;
    target.emptyTiming = null;
    target.retrieveTiming = null;
    target.rlUnsetTiming = null;

    view2131298589.setOnClickListener(null);
    view2131298589 = null;
  }
}
