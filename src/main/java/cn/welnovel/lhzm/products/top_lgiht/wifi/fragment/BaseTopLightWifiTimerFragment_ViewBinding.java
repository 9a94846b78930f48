/*
 * ButterKnife binding for the timer fragment: the constructor looks up four views by id in source
 * and assigns them to the fragment's fields. It also puts a debouncing click listener on
 * retrieve_timing that calls UIClick. unbind clears the fields and the listener.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseTopLightWifiTimerFragment_ViewBinding implements Unbinder {
  private BaseTopLightWifiTimerFragment target;

  private View view7f09091d;

  public BaseTopLightWifiTimerFragment_ViewBinding(final BaseTopLightWifiTimerFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    // One lookup serves both the retrieveTiming field and the UIClick handler; a missing view
    // makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    // Kept so unbind can remove the listener later.
    view7f09091d = view;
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
    BaseTopLightWifiTimerFragment target = this.target;
    // Because target is cleared below, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimers = null;
    target.emptyTiming = null;
    target.retrieveTiming = null;
    target.rlUnsetTiming = null;

    // Removing the listener leaves the view with no reference back to the fragment.
    view7f09091d.setOnClickListener(null);
    view7f09091d = null;
  }
}
