/*
 * Wires the countdown fragment's fields to views in its layout and sends clicks on the task-open
 * row, task-close row and bottom button to the fragment's single onViewClicked. The constructor
 * looks up each view by id in source, and ButterKnife's required lookups throw if an id is missing
 * or has the wrong type. The three clickable views are also kept in this object's own fields. That
 * lets unbind detach their listeners after the fragment's fields are nulled. unbind works once; a
 * second call throws.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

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

public class HighVoltageWicomCountdownFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  private HighVoltageWicomCountdownFragment target;

  /**
   * Raw view behind llTaskOpen, kept so unbind can remove its click listener without relying on
   * the fragment's field.
   */
  private View llTaskOpenView;

  private View llTaskCloseView;

  private View tvButtonView;

  public HighVoltageWicomCountdownFragment_ViewBinding(
      final HighVoltageWicomCountdownFragment target, View source) {
    this.target = target;

    target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
    target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
    target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
    // The lookup and the cast are separate steps so the uncast View can be kept and given a
    // listener; the description names both field and method for the error message.
    View view1 = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
    target.llTaskOpen = Utils.castView(view1, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
    llTaskOpenView = view1;
    // ButterKnife's debouncing listener ignores a further click until the main thread has handled
    // the first, so a double tap gives one onViewClicked call.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler, so the fragment must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
    View view2 = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
    target.llTaskClose = Utils.castView(view2, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
    llTaskCloseView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
    View view3 = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view3, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlAbroadBut = Utils.findRequiredViewAsType(source, R.id.rl_abroad_but, "field 'rlAbroadBut'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HighVoltageWicomCountdownFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail later on the already-nulled
    // listener views.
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

    // Listeners are removed through the kept references, because the fragment's matching fields
    // were nulled above.
    llTaskOpenView.setOnClickListener(null);
    llTaskOpenView = null;
    llTaskCloseView.setOnClickListener(null);
    llTaskCloseView = null;
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
