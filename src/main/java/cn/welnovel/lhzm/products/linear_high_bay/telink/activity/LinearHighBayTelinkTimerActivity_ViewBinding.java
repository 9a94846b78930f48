/*
 * Connects a timer screen's activity to its views: the constructor looks up each required view
 * under a root, stores typed references in the activity's fields, and wires three clickable views
 * to the activity's single UIClick handler. The private View fields keep those clickable views so
 * unbind can detach their listeners later. unbind is meant to be called once; it clears the
 * activity's view fields and removes every listener this binding installed.
 */
package cn.welnovel.lhzm.products.linear_high_bay.telink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class LinearHighBayTelinkTimerActivity_ViewBinding implements Unbinder {
  private LinearHighBayTelinkTimerActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View toolbarRightView;

  private View addTimingBtnView;

  private View toolbarBackView;

  public LinearHighBayTelinkTimerActivity_ViewBinding(
      LinearHighBayTelinkTimerActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LinearHighBayTelinkTimerActivity_ViewBinding(final LinearHighBayTelinkTimerActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Throws IllegalStateException, quoting the description string, if no view with this id exists
    // under source.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
    toolbarRightView = view;
    // The anonymous listener captures the activity, so it keeps the activity reachable until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.timerRecyclerView = Utils.findRequiredViewAsType(source, R.id.barn_lamp_timer_recyclerView, "field 'timerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_timing_btn, "field 'addTimingBtn' and method 'UIClick'");
    target.addTimingBtn = Utils.castView(view, R.id.add_timing_btn, "field 'addTimingBtn'", TextView.class);
    addTimingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // Bound for its click only; the activity gets no field for this back button.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LinearHighBayTelinkTimerActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.timerRecyclerView = null;
    target.addTimingBtn = null;

    // Listeners are removed after the field nulling so views outliving the activity stop holding
    // it through the captured target.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    addTimingBtnView.setOnClickListener(null);
    addTimingBtnView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
