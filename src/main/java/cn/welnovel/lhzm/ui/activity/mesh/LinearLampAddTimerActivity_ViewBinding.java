/*
 * Connects the activity's layout views to its fields and sends clicks on nine views to its
 * onViewClicked. The constructor looks up each id in the source view and casts it where the
 * activity declares a field. It then attaches a debouncing click listener to every clickable view
 * and keeps that view in its own field. unbind undoes this: it clears the activity's fields,
 * detaches each listener and drops every kept reference. It refuses to run a second time.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.HorizontalSeekBarView;

/**
 * The target is held only from construction until unbind, and the null target is what marks the
 * bindings as already cleared.
 */
public class LinearLampAddTimerActivity_ViewBinding implements Unbinder {
  private LinearLampAddTimerActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener. For the back
   * button and the three colour-temperature rows, these fields are the only references, since the
   * activity has no fields for them.
   */
  private View view7f0906e8;

  private View view7f0906e5;

  private View view7f0906e7;

  private View view7f090183;

  private View view7f090dab;

  private View view7f0904b3;

  private View view7f0909a7;

  private View view7f0909a8;

  private View view7f0909a9;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public LinearLampAddTimerActivity_ViewBinding(LinearLampAddTimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LinearLampAddTimerActivity_ViewBinding(final LinearLampAddTimerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when an id is absent, so a layout missing
    // any of these views fails here, during binding, rather than on first use.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // A view that is both a field and a click target is found once. It is cast for the field and
    // also kept in a view field for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_timing_start_time, "field 'llTimingStartTime' and method 'onViewClicked'");
    target.llTimingStartTime = Utils.castView(view, R.id.ll_timing_start_time, "field 'llTimingStartTime'", LinearLayout.class);
    view7f0906e8 = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap is not dispatched twice to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_timing_end_time, "field 'llTimingEndTime' and method 'onViewClicked'");
    target.llTimingEndTime = Utils.castView(view, R.id.ll_timing_end_time, "field 'llTimingEndTime'", LinearLayout.class);
    view7f0906e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_timing_repeat, "field 'llTimingRepeat' and method 'onViewClicked'");
    target.llTimingRepeat = Utils.castView(view, R.id.ll_timing_repeat, "field 'llTimingRepeat'", LinearLayout.class);
    view7f0906e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bar and the colour-temperature container are bound without click listeners; the
    // activity registers the seek bar's listener itself.
    target.seekbarAutoPower = Utils.findRequiredViewAsType(source, R.id.seekbar_auto_power, "field 'seekbarAutoPower'", HorizontalSeekBarView.class);
    target.llTimingCct = Utils.findRequiredViewAsType(source, R.id.ll_timing_cct, "field 'llTimingCct'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    view7f090183 = view;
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
    view7f090dab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views have no activity field; only the click listener and the kept reference are
    // set.
    view = Utils.findRequiredView(source, R.id.iv_back_page, "method 'onViewClicked'");
    view7f0904b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manual_cct_column1, "method 'onViewClicked'");
    view7f0909a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manual_cct_column2, "method 'onViewClicked'");
    view7f0909a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_manual_cct_column3, "method 'onViewClicked'");
    view7f0909a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LinearLampAddTimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout.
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

    // Each listener is detached before its reference is dropped, so a later click on a view that
    // is still alive no longer reaches onViewClicked.
    view7f0906e8.setOnClickListener(null);
    view7f0906e8 = null;
    view7f0906e5.setOnClickListener(null);
    view7f0906e5 = null;
    view7f0906e7.setOnClickListener(null);
    view7f0906e7 = null;
    view7f090183.setOnClickListener(null);
    view7f090183 = null;
    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
    view7f0909a7.setOnClickListener(null);
    view7f0909a7 = null;
    view7f0909a8.setOnClickListener(null);
    view7f0909a8 = null;
    view7f0909a9.setOnClickListener(null);
    view7f0909a9 = null;
  }
}
