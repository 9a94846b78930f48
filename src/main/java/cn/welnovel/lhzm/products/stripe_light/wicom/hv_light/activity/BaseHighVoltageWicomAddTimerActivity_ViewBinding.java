/*
 * Binds the timer-editing screen's layout to its activity. The constructor looks up eleven
 * required views and stores them in the activity's fields. It then attaches click listeners to
 * four buttons, and all four forward to the activity's single UIClick handler. unbind reverses
 * both steps by nulling the fields and detaching the listeners, and it may succeed only once per
 * binding.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseHighVoltageWicomAddTimerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  private BaseHighVoltageWicomAddTimerActivity target;

  /**
   * These four button views are not stored on the activity; they are kept only so that unbind can
   * remove the listeners attached to them.
   */
  private View toolbarBackView;
  private View applicationScenarioBtnView;
  private View saveBtnView;
  private View repeatDateBtnView;

  @UiThread
  public BaseHighVoltageWicomAddTimerActivity_ViewBinding(BaseHighVoltageWicomAddTimerActivity target) {
    // The search root is the window's decor view, so the activity must already have set its
    // content view, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseHighVoltageWicomAddTimerActivity_ViewBinding(final BaseHighVoltageWicomAddTimerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    target.viewMeshLightTiming= Utils.findRequiredViewAsType(source, R.id.view_mesh_light_timing, "field 'viewMeshLightTiming'", MeshLightTimingView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.repeatRecyclerView = Utils.findRequiredViewAsType(source, R.id.repeat_recyclerView, "field 'repeatRecyclerView'", RecyclerView.class);
    target.tvApplicationScenario = Utils.findRequiredViewAsType(source, R.id.tv_application_scenario, "field 'tvApplicationScenario'", TextView.class);
    target.tvRepeatDate = Utils.findRequiredViewAsType(source, R.id.tv_repeat_date, "field 'tvRepeatDate'", TextView.class);
    target.llRepeatDate = Utils.findRequiredViewAsType(source, R.id.ll_repeat_date, "field 'llRepeatDate'", LinearLayout.class);
    target.repeatPprompt = Utils.findRequiredViewAsType(source, R.id.repeat_prompt, "field 'repeatPprompt'", TextView.class);


    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // does not reach UIClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four buttons share this one handler, so UIClick has to tell them apart by the
        // clicked view's id.
        target.UIClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
    applicationScenarioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
    repeatDateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHighVoltageWicomAddTimerActivity target = this.target;
    // A second unbind fails fast with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so a later call sees null even if a step below
    // throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, so the views can be
    // collected once the activity goes away.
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


    // Each listener reaches the activity through target, so it is detached before the held view
    // reference is dropped.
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
