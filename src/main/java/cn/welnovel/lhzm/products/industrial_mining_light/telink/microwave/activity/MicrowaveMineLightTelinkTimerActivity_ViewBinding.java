/*
 * Butter Knife binding for the timer list screen. The constructor looks up the required views by
 * id, fills the activity's fields, and sends clicks on the right toolbar icon, the add button and
 * the back button to UIClick. unbind clears those fields and listeners and may run only once.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MicrowaveMineLightTelinkTimerActivity_ViewBinding implements Unbinder {
  private MicrowaveMineLightTelinkTimerActivity target;

  private View toolbarRightClickView;

  private View addTimingBtnClickView;

  private View toolbarBackClickView;

  public MicrowaveMineLightTelinkTimerActivity_ViewBinding(MicrowaveMineLightTelinkTimerActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, which spans the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public MicrowaveMineLightTelinkTimerActivity_ViewBinding(final MicrowaveMineLightTelinkTimerActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is also kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
    toolbarRightClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.timerRecyclerView = Utils.findRequiredViewAsType(source, R.id.barn_lamp_timer_recyclerView, "field 'timerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_timing_btn, "field 'addTimingBtn' and method 'UIClick'");
    target.addTimingBtn = Utils.castView(view, R.id.add_timing_btn, "field 'addTimingBtn'", TextView.class);
    addTimingBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The back button has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MicrowaveMineLightTelinkTimerActivity target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.timerRecyclerView = null;
    target.addTimingBtn = null;

    // Listeners are detached so the views no longer hold a reference to the activity through the
    // anonymous listeners.
    toolbarRightClickView.setOnClickListener(null);
    toolbarRightClickView = null;
    addTimingBtnClickView.setOnClickListener(null);
    addTimingBtnClickView = null;
    toolbarBackClickView.setOnClickListener(null);
    toolbarBackClickView = null;
  }
}
