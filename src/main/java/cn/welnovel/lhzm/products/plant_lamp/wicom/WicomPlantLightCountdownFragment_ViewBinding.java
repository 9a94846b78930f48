/*
 * Binds the countdown fragment's views by id and routes clicks on the open row, close row and main
 * button to onViewClicked. The constructor looks up each required view in source and assigns it to
 * the fragment's field. For clickable views it keeps the view so unbind can detach the listener.
 * unbind clears every field and listener and throws if the bindings were already cleared.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.WheelView;

public class WicomPlantLightCountdownFragment_ViewBinding implements Unbinder {
  private WicomPlantLightCountdownFragment target;

  private View viewTaskOpen;

  private View viewTaskClose;

  private View viewButton;

  /**
   * source must contain every required id, otherwise Utils.findRequiredView fails during binding.
   */
  public WicomPlantLightCountdownFragment_ViewBinding(
      final WicomPlantLightCountdownFragment target, View source) {
    this.target = target;

    View view;
    target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
    target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
    target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
    // The view is looked up once, then cast for the field and kept for its click listener.
    view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
    target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
    viewTaskOpen = view;
    // DebouncingOnClickListener drops a repeat click that comes before the previous one has been
    // handled, so one tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
    target.llTaskClose = Utils.castView(view, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
    viewTaskClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlAbroadBut = Utils.findRequiredViewAsType(source, R.id.rl_abroad_but, "field 'rlAbroadBut'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WicomPlantLightCountdownFragment target = this.target;
    // A second unbind is an error, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountdownTime = null;
    target.hourWheelView = null;
    target.minuteWheelView = null;
    target.llWheel = null;
    target.ivTaskOpen = null;
    target.llTaskOpen = null;
    target.ivTaskClose = null;
    target.llTaskClose = null;
    target.llTimingTask = null;
    target.tvButton = null;
    target.rlAbroadBut = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    viewTaskOpen.setOnClickListener(null);
    viewTaskOpen = null;
    viewTaskClose.setOnClickListener(null);
    viewTaskClose = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
