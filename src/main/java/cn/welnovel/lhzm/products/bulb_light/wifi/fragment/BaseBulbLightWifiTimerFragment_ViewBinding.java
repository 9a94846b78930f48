/*
 * Connects the timer fragment to its layout. The constructor finds the four required views by id,
 * casts each to its field type, and routes clicks on retrieve_timing through a debouncing listener
 * to UIClick. unbind reverses this.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseBulbLightWifiTimerFragment_ViewBinding implements Unbinder {
  private BaseBulbLightWifiTimerFragment target;

  private View view2131298589;

  public BaseBulbLightWifiTimerFragment_ViewBinding(final BaseBulbLightWifiTimerFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    view2131298589 = view;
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
    BaseBulbLightWifiTimerFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimers = null;
    target.emptyTiming = null;
    target.retrieveTiming = null;
    target.rlUnsetTiming = null;

    // Removing the listener drops the reference that the clickable view holds to the fragment
    // through its callback.
    view2131298589.setOnClickListener(null);
    view2131298589 = null;
  }
}
