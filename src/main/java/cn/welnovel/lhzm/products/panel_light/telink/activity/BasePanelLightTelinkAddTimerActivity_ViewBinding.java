/*
 * Binds BasePanelLightTelinkAddTimerActivity to its layout. The constructor looks up eleven views
 * by id and stores them in the activity's fields. It also attaches debouncing click listeners to
 * four controls, each forwarding to the activity's single UIClick(View) handler. Those four views
 * are kept here so unbind can detach their listeners. Every lookup is required, so a layout
 * missing any of these ids makes construction throw; unbind reverses everything and may run only
 * once.
 */
package cn.welnovel.lhzm.products.panel_light.telink.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BasePanelLightTelinkAddTimerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks the binding as already
   * cleared.
   */
  private BasePanelLightTelinkAddTimerActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View toolbarBackView;
  private View applicationScenarioBtnView;
  private View saveBtnView;
  private View repeatDateBtnView;

  /**
   * Searches the activity's whole window decor view, so the content layout must already be set
   * before this runs.
   */
  public BasePanelLightTelinkAddTimerActivity_ViewBinding(BasePanelLightTelinkAddTimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; all four click handlers capture target, so it must
   * be the same activity whose fields are filled.
   */
  public BasePanelLightTelinkAddTimerActivity_ViewBinding(final BasePanelLightTelinkAddTimerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup also casts to the given class; the quoted string names the field in the error
    // raised when the id is absent or the type differs.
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
    // One debounced listener per control, all routing to UIClick, so UIClick receives the clicked
    // view and has to branch on it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
    applicationScenarioBtnView = view;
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
    BasePanelLightTelinkAddTimerActivity target = this.target;
    // A second call fails here instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds views from the torn-down layout.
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

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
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
