/*
 * Attaches the views of PlantLightCountdownFragment by id and routes clicks on the open option,
 * the close option and the start button to its onViewClicked. The constructor assigns the
 * fragment's fields and keeps each clickable view, so unbind can clear both the fields and the
 * listeners.
 */
package cn.welnovel.lhzm.ui.fragment.plantLight;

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

public class PlantLightCountdownFragment_ViewBinding implements Unbinder {
  /**
   * This holds the fragment until unbind sets it to null, and that null also marks the bindings as
   * cleared.
   */
  private PlantLightCountdownFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields have been nulled.
   */
  private View llTaskOpenView;
  private View llTaskCloseView;
  private View tvButtonView;

  public PlantLightCountdownFragment_ViewBinding(final PlantLightCountdownFragment target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is a required one, so a layout that lacks one of these ids fails here rather
    // than leaving a null field.
    target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
    target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
    target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
    // This view serves both as a field and as a click source, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
    target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
    llTaskOpenView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // cannot send onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
    target.llTaskClose = Utils.castView(view, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
    llTaskCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlAbroadBut = Utils.findRequiredViewAsType(source, R.id.rl_abroad_but, "field 'rlAbroadBut'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlantLightCountdownFragment target = this.target;
    // A second call throws, because the target reference has already been cleared.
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

    // The listeners are removed so these views no longer hold on to the fragment through the click
    // callbacks.
    llTaskOpenView.setOnClickListener(null);
    llTaskOpenView = null;
    llTaskCloseView.setOnClickListener(null);
    llTaskCloseView = null;
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
