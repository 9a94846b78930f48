/*
 * Wires the add-timer screen's layout into its activity: the constructor finds eleven views by id
 * under a root view and stores them in the activity's fields, and hooks four controls (toolbar
 * back, application scenario, save, repeat date) so that a tap calls the activity's UIClick with
 * the tapped view. unbind undoes this by nulling those fields and removing the listeners. It may
 * run only once per binding, because a second call finds target already null and throws.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseBulbLightTelinkAddTimerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private BaseBulbLightTelinkAddTimerActivity target;

  /**
   * The clickable views are kept here rather than on the activity so that unbind can remove their
   * listeners later.
   */
  private View viewToolbarBack;

  private View viewApplicationScenarioBtn;

  private View viewSaveBtn;

  private View viewRepeatDateBtn;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's view tree
   * can be found.
   */
  public BaseBulbLightTelinkAddTimerActivity_ViewBinding(BaseBulbLightTelinkAddTimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseBulbLightTelinkAddTimerActivity_ViewBinding(BaseBulbLightTelinkAddTimerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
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
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    viewToolbarBack = view;
    // DebouncingOnClickListener ignores taps that arrive before the previously accepted tap's
    // frame has passed, so a fast double tap reaches UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
    viewApplicationScenarioBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
    viewRepeatDateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseBulbLightTelinkAddTimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding counts as released even if a later step
    // throws.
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

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewApplicationScenarioBtn.setOnClickListener(null);
    viewApplicationScenarioBtn = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewRepeatDateBtn.setOnClickListener(null);
    viewRepeatDateBtn = null;
  }
}
