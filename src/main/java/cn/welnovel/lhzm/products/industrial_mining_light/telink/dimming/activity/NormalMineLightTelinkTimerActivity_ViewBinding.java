/*
 * Binds the timer screen's views to its activity. The constructor finds each required view by id
 * under a root view, assigns it to an activity field, and attaches debounced click listeners that
 * all forward to the activity's UIClick. The three clickable views are kept in this object so that
 * unbind can detach their listeners after it clears the activity fields. Unbind can run only once,
 * because a second call throws.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class NormalMineLightTelinkTimerActivity_ViewBinding implements Unbinder {
  private NormalMineLightTelinkTimerActivity target;

  private View view;

  private View view2;

  private View view3;

  public NormalMineLightTelinkTimerActivity_ViewBinding(
      NormalMineLightTelinkTimerActivity target) {
    // The one-argument form searches from the window's decor view, so the layout must already be
    // in the window for the lookups below to find their views.
    this(target, target.getWindow().getDecorView());
  }

  public NormalMineLightTelinkTimerActivity_ViewBinding(
      final NormalMineLightTelinkTimerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
    this.view = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // reaches UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.timerRecyclerView = Utils.findRequiredViewAsType(source, R.id.barn_lamp_timer_recyclerView, "field 'timerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_timing_btn, "field 'addTimingBtn' and method 'UIClick'");
    target.addTimingBtn = Utils.castView(view, R.id.add_timing_btn, "field 'addTimingBtn'", TextView.class);
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // toolbar_back has no activity field, so view3 is the only reference to it that is kept.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NormalMineLightTelinkTimerActivity target = this.target;
    // A null target marks the bindings as already cleared, and that check is the only guard
    // against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.timerRecyclerView = null;
    target.addTimingBtn = null;

    // Listeners are removed through the stored views rather than the activity fields, because
    // toolbar_back has no field and the fields were just nulled.
    this.view.setOnClickListener(null);
    this.view = null;
    this.view2.setOnClickListener(null);
    this.view2 = null;
    this.view3.setOnClickListener(null);
    this.view3 = null;
  }
}
