/*
 * Binds an add-timer screen's views and click handlers from a layout root, and can undo that
 * binding. The constructor looks up eleven views into the activity's fields. It also attaches a
 * debounced click listener to four buttons, each passing the clicked view to the activity's
 * UIClick. unbind nulls those fields and detaches the listeners. The constructor must run after
 * the activity's content is inflated, and unbind may run only once per binding.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseTopLightTelinkAddTimerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it, so a second unbind can be detected.
   */
  private BaseTopLightTelinkAddTimerActivity target;

  /**
   * The four click-bound views are kept only so that unbind can remove their listeners.
   */
  private View view7f0a03a2;

  private View view7f0a01e9;

  private View view7f0a037a;

  private View view7f0a01fc;

  /**
   * Uses the window's decor view as the search root, so the layout must already be inflated into
   * the window when this runs.
   */
  public BaseTopLightTelinkAddTimerActivity_ViewBinding(
      BaseTopLightTelinkAddTimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseTopLightTelinkAddTimerActivity_ViewBinding(
      final BaseTopLightTelinkAddTimerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that message. The layout and these fields must therefore stay in step.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    target.viewMeshLightTiming = Utils.findRequiredViewAsType(source, R.id.view_mesh_light_timing, "field 'viewMeshLightTiming'", MeshLightTimingView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.repeatRecyclerView = Utils.findRequiredViewAsType(source, R.id.repeat_recyclerView, "field 'repeatRecyclerView'", RecyclerView.class);
    target.tvApplicationScenario = Utils.findRequiredViewAsType(source, R.id.tv_application_scenario, "field 'tvApplicationScenario'", TextView.class);
    target.tvRepeatDate = Utils.findRequiredViewAsType(source, R.id.tv_repeat_date, "field 'tvRepeatDate'", TextView.class);
    target.llRepeatDate = Utils.findRequiredViewAsType(source, R.id.ll_repeat_date, "field 'llRepeatDate'", LinearLayout.class);
    target.repeatPprompt = Utils.findRequiredViewAsType(source, R.id.repeat_prompt, "field 'repeatPprompt'", TextView.class);
    // All four buttons share one handler, and UIClick tells them apart by the view it receives.
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f0a03a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
    view7f0a01e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
    view7f0a037a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
    view7f0a01fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseTopLightTelinkAddTimerActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTomorrow = null;
    target.viewMeshLightTiming = null;
    target.tvRepeat = null;
    target.repeatRecyclerView = null;
    target.tvApplicationScenario = null;
    target.tvRepeatDate = null;
    target.llRepeatDate = null;
    target.repeatPprompt = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view7f0a03a2.setOnClickListener(null);
    view7f0a03a2 = null;
    view7f0a01e9.setOnClickListener(null);
    view7f0a01e9 = null;
    view7f0a037a.setOnClickListener(null);
    view7f0a037a = null;
    view7f0a01fc.setOnClickListener(null);
    view7f0a01fc = null;
  }
}
