/*
 * Binds the add-timer screen's views to its activity with Butter Knife. The constructor looks up
 * each required view by id and stores it in the activity's fields. It also attaches debounced
 * click listeners to four controls, and all four forward to the activity's UIClick. unbind undoes
 * this work: it nulls the activity's fields and detaches the listeners. It may run only once,
 * after construction, and a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseTopLightWifiAddTimerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  private BaseTopLightWifiAddTimerActivity target;

  /**
   * The four clickable views are kept here, not in the activity, so unbind can still reach them to
   * remove their listeners.
   */
  private View toolbarBackView;
  private View applicationScenarioBtnView;
  private View saveBtnView;
  private View repeatDateBtnView;

  public BaseTopLightWifiAddTimerActivity_ViewBinding(
      BaseTopLightWifiAddTimerActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window; the
    // content view must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public BaseTopLightWifiAddTimerActivity_ViewBinding(BaseTopLightWifiAddTimerActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the id is missing or the
    // view is not of the given class; it names the activity field that could not be filled.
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
    // The local view is reused for each button. All four buttons call the same UIClick, so the
    // activity must tell them apart by the view it receives, typically by its id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    // A debouncing listener ignores a click that arrives before the previous click has been
    // re-enabled on the main thread, so a fast double tap on save reaches UIClick only once.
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
    BaseTopLightWifiAddTimerActivity target = this.target;
    // Reading the field into a local first lets the guard reject a second unbind before anything
    // is touched.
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

    // Removing each listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep for as long as it lives.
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
