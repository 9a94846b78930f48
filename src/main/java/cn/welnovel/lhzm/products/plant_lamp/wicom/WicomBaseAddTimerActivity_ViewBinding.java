/*
 * Ties WicomBaseAddTimerActivity to its layout. Eleven fields are filled from the view tree. Four
 * more views (the toolbar back button, the scenario button, the save button and the repeat-date
 * button) get click listeners that all call UIClick, which must tell them apart by view id. Those
 * four are kept only as private references so that unbind can remove their listeners.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class WicomBaseAddTimerActivity_ViewBinding implements Unbinder {
  private WicomBaseAddTimerActivity target;

  /**
   * These views are bound only for clicks; the activity has no fields for them, so these
   * references are the only way unbind can reach them.
   */
  private View toolbarBackView;
  private View applicationScenarioBtnView;
  private View saveBtnView;
  private View repeatDateBtnView;

  public WicomBaseAddTimerActivity_ViewBinding(
      WicomBaseAddTimerActivity target) {
    // The whole window is searched, so every id listed below must exist in the layout the activity
    // sets.
    this(target, target.getWindow().getDecorView());
  }

  public WicomBaseAddTimerActivity_ViewBinding(
      final WicomBaseAddTimerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    // The cast checks the view class: a view with this id but a different type makes binding fail
    // at once.
    target.viewMeshLightTiming = Utils.findRequiredViewAsType(source, R.id.view_mesh_light_timing, "field 'viewMeshLightTiming'", MeshLightTimingView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.repeatRecyclerView = Utils.findRequiredViewAsType(source, R.id.repeat_recyclerView, "field 'repeatRecyclerView'", RecyclerView.class);
    target.tvApplicationScenario = Utils.findRequiredViewAsType(source, R.id.tv_application_scenario, "field 'tvApplicationScenario'", TextView.class);
    target.tvRepeatDate = Utils.findRequiredViewAsType(source, R.id.tv_repeat_date, "field 'tvRepeatDate'", TextView.class);
    target.llRepeatDate = Utils.findRequiredViewAsType(source, R.id.ll_repeat_date, "field 'llRepeatDate'", LinearLayout.class);
    target.repeatPprompt = Utils.findRequiredViewAsType(source, R.id.repeat_prompt, "field 'repeatPprompt'", TextView.class);
    // No field is assigned here; the description names only the method, which appears in the error
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    // Every click, whatever the button, reaches the same UIClick after the debouncing listener has
    // filtered repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
    applicationScenarioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
    repeatDateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WicomBaseAddTimerActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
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

    // Detaching the listeners stops late clicks from calling UIClick on an unbound activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    applicationScenarioBtnView.setOnClickListener(null);
    applicationScenarioBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    repeatDateBtnView.setOnClickListener(null);
    repeatDateBtnView = null;
  }
}
