/*
 * Binds the timer fragment's list, empty text, retry text and container by id, and sends retry
 * clicks to UIClick through a debouncing listener. unbind nulls those fields and detaches the
 * listener.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * 面板灯定时
 */
public class BasePanelLightTelinkTimerFragment_ViewBinding implements Unbinder {
  private BasePanelLightTelinkTimerFragment target;

  /**
   * Kept so unbind can remove the click listener from the retry view.
   */
  private View view7f09091d;

  public BasePanelLightTelinkTimerFragment_ViewBinding(final BasePanelLightTelinkTimerFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvTimers = Utils.findRequiredViewAsType(source, R.id.rv_timers, "field 'rvTimers'", RecyclerView.class);
    target.emptyTiming = Utils.findRequiredViewAsType(source, R.id.empty_timing, "field 'emptyTiming'", TextView.class);
    // A required lookup fails when the id is missing from the layout, so all four views must exist
    // in every subclass layout.
    view = Utils.findRequiredView(source, R.id.retrieve_timing, "field 'retrieveTiming' and method 'UIClick'");
    target.retrieveTiming = Utils.castView(view, R.id.retrieve_timing, "field 'retrieveTiming'", TextView.class);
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
    BasePanelLightTelinkTimerFragment target = this.target;
    // A second unbind throws instead of clearing twice.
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
