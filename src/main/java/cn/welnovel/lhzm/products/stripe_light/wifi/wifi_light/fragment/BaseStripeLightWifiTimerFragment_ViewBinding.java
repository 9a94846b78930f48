/*
 * Connects a timer fragment to its layout. The constructor looks up the timer list, empty-state
 * text, retry text and unset-timing panel in the given root view and stores them in the fragment,
 * and it sends taps on the retry text to UIClick. unbind, which may run only once, clears those
 * four fields and detaches the retry listener.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseStripeLightWifiTimerFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWifiTimerFragment target;

  /**
   * The same view is also stored as target.retrieveTiming, but this reference survives unbind's
   * field clearing long enough to remove the listener.
   */
  private View retrieveTimingView;

  public BaseStripeLightWifiTimerFragment_ViewBinding(final BaseStripeLightWifiTimerFragment target,
      View source) {
    this.target = target;

    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    // The view found above is cast to TextView for the field, so one lookup serves both the field
    // and the click binding.
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    this.retrieveTimingView = view;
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
    BaseStripeLightWifiTimerFragment target = this.target;
    // A repeated unbind throws instead of silently clearing fields a second time.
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
