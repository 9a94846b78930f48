/*
 * Binds the fragment's four view fields by id from the inflated layout and sends clicks on the
 * retry text to UIClick through a debouncing listener. unbind clears those fields and the
 * listener; calling it a second time throws.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightSigMeshTimerFragment_ViewBinding implements Unbinder {
  private DownLightSigMeshTimerFragment target;

  private View viewRetrieveTiming;

  public DownLightSigMeshTimerFragment_ViewBinding(final DownLightSigMeshTimerFragment target,
      View source) {
    this.target = target;

    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    View view;
    // A missing view makes findRequiredView throw, with the field and method names in the message.
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    viewRetrieveTiming = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so fast
    // double taps don't start several reads.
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
    DownLightSigMeshTimerFragment target = this.target;
    // target being null means unbind already ran.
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
