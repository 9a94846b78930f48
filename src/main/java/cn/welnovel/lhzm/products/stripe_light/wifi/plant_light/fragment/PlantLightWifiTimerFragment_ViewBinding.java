/*
 * Binds the timer fragment's four views from its layout into its fields and routes clicks on
 * retrieve_timing to UIClick through a debouncing listener. unbind clears those fields and the
 * listener and throws if called twice.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PlantLightWifiTimerFragment_ViewBinding implements Unbinder {
  private PlantLightWifiTimerFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view7f09091d;

  public PlantLightWifiTimerFragment_ViewBinding(final PlantLightWifiTimerFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    view7f09091d = view;
    // Debouncing drops rapid repeat clicks, so one tap sends one shadow request.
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
    PlantLightWifiTimerFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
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
