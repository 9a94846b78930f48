/*
 * Connects the countdown fragment's fields to views in its layout by id, and routes clicks on the
 * on choice, the off choice and the main button to onViewClicked. The constructor looks up each
 * required view in the given source view and fails if one is absent or of the wrong type. It keeps
 * the three clickable views so unbind can detach their listeners. unbind clears every bound field
 * on the fragment and may run only once.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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

public class DownLightSigMeshCountdownFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks that the bindings are already gone.
   */
  private DownLightSigMeshCountdownFragment target;

  /**
   * Held only so unbind can remove the click listeners from these three views.
   */
  private View llTaskOpenClick;
  private View llTaskCloseClick;
  private View tvButtonClick;

  public DownLightSigMeshCountdownFragment_ViewBinding(
      final DownLightSigMeshCountdownFragment target, View source) {
    this.target = target;

    View view;
    target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
    target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
    target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
    // The view is looked up once and used both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
    target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
    llTaskOpenClick = view;
    // The debouncing listener drops rapid repeated clicks, so one tap does not start or cancel a
    // countdown twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
    target.llTaskClose = Utils.castView(view, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
    llTaskCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAbroadBut = Utils.findRequiredViewAsType(source, R.id.rl_abroad_but, "field 'rlAbroadBut'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DownLightSigMeshCountdownFragment target = this.target;
    // A second call fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. The fragment's null check on tvCountdownTime in
    // setCountdownTimeDecrease depends on this.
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

    // Listeners are detached so the views no longer call back into the fragment.
    llTaskOpenClick.setOnClickListener(null);
    llTaskOpenClick = null;
    llTaskCloseClick.setOnClickListener(null);
    llTaskCloseClick = null;
    tvButtonClick.setOnClickListener(null);
    tvButtonClick = null;
  }
}
