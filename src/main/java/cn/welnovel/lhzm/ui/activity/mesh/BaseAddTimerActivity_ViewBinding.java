/*
 * Connects BaseAddTimerActivity to its layout. Twelve views are stored into the activity's fields,
 * and four buttons send their taps to the activity's single UIClick method, which must tell them
 * apart by view id. Each lookup stops with an exception if the view is missing or has the wrong
 * type. unbind clears the fields, detaches the four listeners, and can run only once per binding.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseAddTimerActivity_ViewBinding implements Unbinder {
  private BaseAddTimerActivity target;

  /**
   * These views are held only so unbind can remove the click listeners set on them.
   */
  private View applicationScenarioBtnView;
  private View toolbarBackView;
  private View saveBtnView;
  private View repeatDateBtnView;

  public BaseAddTimerActivity_ViewBinding(BaseAddTimerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public BaseAddTimerActivity_ViewBinding(final BaseAddTimerActivity target, View source) {
    this.target = target;

    // The quoted field names only label the error raised when a view is missing or of the wrong
    // type.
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
    View view;
    // application_scenario_btn is the only button that is also stored in a field, as a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.application_scenario_btn, "field 'applicationScenarioBtn' and method 'UIClick'");
    target.applicationScenarioBtn = Utils.castView(view, R.id.application_scenario_btn, "field 'applicationScenarioBtn'", RelativeLayout.class);
    applicationScenarioBtnView = view;
    // DebouncingOnClickListener filters repeated taps that arrive in quick succession before
    // handing the view to UIClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The other three buttons have no field; they are bound here only as click sources.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
    repeatDateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseAddTimerActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running a second time.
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
    target.applicationScenarioBtn = null;

    // Removing the listeners stops these views from reaching the activity through their click
    // callbacks.
    applicationScenarioBtnView.setOnClickListener(null);
    applicationScenarioBtnView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    repeatDateBtnView.setOnClickListener(null);
    repeatDateBtnView = null;
  }
}
