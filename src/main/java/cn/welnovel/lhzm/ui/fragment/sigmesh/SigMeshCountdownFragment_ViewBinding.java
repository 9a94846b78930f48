/*
 * Finds the countdown fragment's views in the given root view, stores them in the fragment's
 * fields, and sends clicks on the open-task row, the close-task row and the button to the
 * fragment's onViewClicked. unbind later clears those fields and removes the listeners. The
 * constructor must run before unbind, and unbind may run only once, because a second call throws.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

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

public class SigMeshCountdownFragment_ViewBinding implements Unbinder {
  private SigMeshCountdownFragment target;

  /**
   * The clickable views are also kept here so unbind can still reach them to remove their
   * listeners after the fragment's own fields have been set to null.
   */
  private View llTaskOpenView;

  private View llTaskCloseView;

  private View tvButtonView;

  public SigMeshCountdownFragment_ViewBinding(final SigMeshCountdownFragment target, View source) {
    this.target = target;

    View view;
    target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
    target.llWheel = Utils.findRequiredViewAsType(source, R.id.ll_wheel, "field 'llWheel'", LinearLayout.class);
    target.ivTaskOpen = Utils.findRequiredViewAsType(source, R.id.iv_task_open, "field 'ivTaskOpen'", ImageView.class);
    // The description string names both the field and the click method, so an error about a
    // missing view in the layout can say which binding needs it.
    view = Utils.findRequiredView(source, R.id.ll_task_open, "field 'llTaskOpen' and method 'onViewClicked'");
    target.llTaskOpen = Utils.castView(view, R.id.ll_task_open, "field 'llTaskOpen'", LinearLayout.class);
    llTaskOpenView = view;
    // Butterknife's debouncing listener ignores rapid repeat clicks. All three click targets call
    // the same onViewClicked, so the fragment has to tell them apart by the id of the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTaskClose = Utils.findRequiredViewAsType(source, R.id.iv_task_close, "field 'ivTaskClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_close, "field 'llTaskClose' and method 'onViewClicked'");
    target.llTaskClose = Utils.castView(view, R.id.ll_task_close, "field 'llTaskClose'", LinearLayout.class);
    llTaskCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTimingTask = Utils.findRequiredViewAsType(source, R.id.ll_timing_task, "field 'llTimingTask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    tvButtonView = view;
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
    // Taking a local copy and then clearing target means a second unbind throws
    // IllegalStateException instead of working on fields that are already null.
    SigMeshCountdownFragment target = this.target;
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

    // Listeners are removed through the saved views, because the matching fragment fields were set
    // to null just above.
    llTaskOpenView.setOnClickListener(null);
    llTaskOpenView = null;
    llTaskCloseView.setOnClickListener(null);
    llTaskCloseView = null;
    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
