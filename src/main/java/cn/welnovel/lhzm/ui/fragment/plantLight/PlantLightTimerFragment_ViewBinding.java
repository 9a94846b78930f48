/*
 * Connects the fragment's four layout views to its fields and forwards clicks on the retry label
 * to UIClick through a debouncing listener; unbind undoes both.
 */
package cn.welnovel.lhzm.ui.fragment.plantLight;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PlantLightTimerFragment_ViewBinding implements Unbinder {
  private PlantLightTimerFragment target;

  /**
   * Kept so unbind can remove the click listener from the retry label.
   */
  private View view7f09091d;

  public PlantLightTimerFragment_ViewBinding(final PlantLightTimerFragment target, View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    // One lookup serves both the retrieveTiming field and the click handler.
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
    view7f09091d = view;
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
    PlantLightTimerFragment target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimers = null;
    target.emptyTiming = null;
    target.retrieveTiming = null;
    target.rlUnsetTiming = null;

    // The listener is removed so the view no longer holds the fragment.
    view7f09091d.setOnClickListener(null);
    view7f09091d = null;
  }
}
