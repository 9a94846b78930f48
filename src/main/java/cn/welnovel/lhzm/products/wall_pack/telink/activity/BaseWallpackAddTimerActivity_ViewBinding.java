/*
 * Connects BaseWallpackAddTimerActivity to its layout: eleven views are found by id and stored in
 * the activity's fields, and four buttons (toolbar back, application scenario, save and repeat
 * date) get listeners that all call UIClick with the clicked view. unbind clears the fields and
 * listeners so the activity no longer holds the views, and throws if called twice.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class BaseWallpackAddTimerActivity_ViewBinding implements Unbinder {
  private BaseWallpackAddTimerActivity target;

  /**
   * The four button views are kept here rather than in the activity, only so unbind can remove
   * their listeners.
   */
  private View view7f090c0d;

  private View view7f0900b6;

  private View view7f090a4d;

  private View view7f090900;

  /**
   * Searches the window's decor view, which covers every view of the activity.
   */
  public BaseWallpackAddTimerActivity_ViewBinding(BaseWallpackAddTimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseWallpackAddTimerActivity_ViewBinding(final BaseWallpackAddTimerActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception when an id is missing or has the wrong type, so a
    // layout change shows up at bind time rather than as a null field.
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
    // The buttons are not assigned to activity fields; UIClick receives only the clicked view, and
    // the same method handles all four.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    // Debouncing drops a repeated click that arrives before the main thread has re-enabled clicks
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.application_scenario_btn, "method 'UIClick'");
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
    view7f090a4d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat_date_btn, "method 'UIClick'");
    view7f090900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseWallpackAddTimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second call hits the null check and throws.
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

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f090a4d.setOnClickListener(null);
    view7f090a4d = null;
    view7f090900.setOnClickListener(null);
    view7f090900 = null;
  }
}
