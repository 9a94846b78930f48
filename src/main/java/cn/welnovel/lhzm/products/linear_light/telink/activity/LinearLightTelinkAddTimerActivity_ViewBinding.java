/*
 * Connects the add-timer screen's layout to its activity by finding each required view from a root
 * view, storing it in the activity's fields, and sending clicks on nine views to the activity's
 * single onViewClicked handler. The constructor does all the lookups and attaches the listeners.
 * unbind undoes this by clearing the fields and detaching every listener. Each clickable view is
 * also kept in a private field, because unbind needs it even when the activity has no field for
 * that view. unbind may run only once per binding, since a second call finds target already null
 * and throws.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.HorizontalSeekBarView;

public class LinearLightTelinkAddTimerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private LinearLightTelinkAddTimerActivity target;

  /**
   * Each private View field holds a clickable view only so that unbind can remove its listener
   * later.
   */
  private View llTimingStartTimeView;

  private View llTimingEndTimeView;

  private View llTimingRepeatView;

  private View btnSaveView;

  private View tvRightView;

  private View ivBackPageView;

  private View rlManualCctColumn1View;

  private View rlManualCctColumn2View;

  private View rlManualCctColumn3View;

  @UiThread
  public LinearLightTelinkAddTimerActivity_ViewBinding(LinearLightTelinkAddTimerActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinearLightTelinkAddTimerActivity_ViewBinding(final LinearLightTelinkAddTimerActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups fail with an exception carrying the quoted description when
    // the id is absent or the view has the wrong type, so a layout missing any of these ids stops
    // binding at that point.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // The view is fetched once untyped and then cast, because the same instance serves as both the
    // activity field and the click source stored for unbind.
    view = Utils.findRequiredView(source, R.id.ll_timing_start_time, "field 'llTimingStartTime' and method 'onViewClicked'");
    target.llTimingStartTime = Utils.castView(view, R.id.ll_timing_start_time, "field 'llTimingStartTime'", LinearLayout.class);
    llTimingStartTimeView = view;
    // ButterKnife's debouncing listener ignores a rapid repeat click, so one tap reaches
    // onViewClicked once; the handler has to tell sources apart through the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_timing_end_time, "field 'llTimingEndTime' and method 'onViewClicked'");
    target.llTimingEndTime = Utils.castView(view, R.id.ll_timing_end_time, "field 'llTimingEndTime'", LinearLayout.class);
    llTimingEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_timing_repeat, "field 'llTimingRepeat' and method 'onViewClicked'");
    target.llTimingRepeat = Utils.castView(view, R.id.ll_timing_repeat, "field 'llTimingRepeat'", LinearLayout.class);
    llTimingRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekbarAutoPower = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_power, "field 'seekbarAutoPower'", HorizontalSeekBarView.class);
    target.llTimingCct = Utils.findRequiredViewAsType(source, R.id.ll_timing_cct, "field 'llTimingCct'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.manualCctColumn1 = Utils.findRequiredViewAsType(source, R.id.manual_cct_column1, "field 'manualCctColumn1'", TextView.class);
    target.manualCctColumn2 = Utils.findRequiredViewAsType(source, R.id.manual_cct_column2, "field 'manualCctColumn2'", TextView.class);
    target.manualCctColumn3 = Utils.findRequiredViewAsType(source, R.id.manual_cct_column3, "field 'manualCctColumn3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button, like the three column containers below, is bound only for clicks and not to
    // an activity field, so the private field is its only reference here.
    view = Utils.findRequiredView(source, R.id.iv_back_page, "method 'onViewClicked'");
    ivBackPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manual_cct_column1, "method 'onViewClicked'");
    rlManualCctColumn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manual_cct_column2, "method 'onViewClicked'");
    rlManualCctColumn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manual_cct_column3, "method 'onViewClicked'");
    rlManualCctColumn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinearLightTelinkAddTimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the cleanup means any later unbind call hits the null check above and
    // throws.
    this.target = null;

    target.tvStartTime = null;
    target.llTimingStartTime = null;
    target.tvEndTime = null;
    target.llTimingEndTime = null;
    target.tvRepeat = null;
    target.llTimingRepeat = null;
    target.seekbarAutoPower = null;
    target.llTimingCct = null;
    target.btnSave = null;
    target.manualCctColumn1 = null;
    target.manualCctColumn2 = null;
    target.manualCctColumn3 = null;
    target.tvRight = null;

    // Removing the listeners matters because each anonymous listener holds the activity, and the
    // views would otherwise keep it reachable after unbinding.
    llTimingStartTimeView.setOnClickListener(null);
    llTimingStartTimeView = null;
    llTimingEndTimeView.setOnClickListener(null);
    llTimingEndTimeView = null;
    llTimingRepeatView.setOnClickListener(null);
    llTimingRepeatView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackPageView.setOnClickListener(null);
    ivBackPageView = null;
    rlManualCctColumn1View.setOnClickListener(null);
    rlManualCctColumn1View = null;
    rlManualCctColumn2View.setOnClickListener(null);
    rlManualCctColumn2View = null;
    rlManualCctColumn3View.setOnClickListener(null);
    rlManualCctColumn3View = null;
  }
}
