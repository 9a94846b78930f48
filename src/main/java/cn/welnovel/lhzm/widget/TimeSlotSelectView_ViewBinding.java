/*
 * Binds the views of a TimeSlotSelectView to its fields and wires click handling, then undoes both
 * on request. The constructor looks up each view by id in the source view and assigns it to a
 * field on the target. Fifteen views also get a debouncing click listener that forwards to the
 * target's single onClick(View), which tells them apart by the view passed in. unbind() clears
 * every target field and detaches every listener. It may run only once, after construction.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * The target field doubles as the bound/unbound flag: non-null from construction until unbind(),
 * which sets it to null.
 */
public class TimeSlotSelectView_ViewBinding implements Unbinder {
  private TimeSlotSelectView target;

  /**
   * Each of these fifteen fields holds one view that received a click listener in the constructor.
   * They are kept only so unbind() can detach those listeners; nothing else reads them.
   */
  private View view7f090d9b;

  private View view7f090c8d;

  private View view7f090e03;

  private View view7f090d52;

  private View view7f090e39;

  private View view7f090e56;

  private View view7f090e19;

  private View view7f090cea;

  private View view7f090dbc;

  private View view7f090dfa;

  private View view7f090cce;

  private View view7f090df9;

  private View view7f090ccd;

  private View view7f0906d3;

  private View view7f090671;

  /**
   * A TimeSlotSelectView is itself a View, so it serves as both the object to fill and the root
   * searched for ids.
   */
  public TimeSlotSelectView_ViewBinding(TimeSlotSelectView target) {
    this(target, target);
  }

  /**
   * Ids are searched under source. Any id that is missing makes findRequiredView throw
   * IllegalStateException, and the message quotes the field or method description passed in. The
   * whole bind then fails before unbind() can ever be used.
   */
  public TimeSlotSelectView_ViewBinding(final TimeSlotSelectView target, View source) {
    this.target = target;

    // One local variable is reused for every view that needs both a field and a listener. It is
    // copied into a dedicated field before being overwritten.
    View view;
    target.llRepeat = Utils.findRequiredView(source, R.id.ll_repeat, "field 'llRepeat'");
    target.llDefinedTime = Utils.findRequiredView(source, R.id.ll_defined_time, "field 'llDefinedTime'");
    view = Utils.findRequiredView(source, R.id.tv_repeat, "field 'tvRepeat' and method 'onClick'");
    // castView throws if the found view is not a TextView. The failure points to this id instead
    // of surfacing later as a ClassCastException.
    target.tvRepeat = Utils.castView(view, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    view7f090d9b = view;
    // DebouncingOnClickListener instances share one enabled flag, so a second click on any of
    // these views within the same main-thread frame is dropped. The target's onClick runs at most
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_defined_time, "field 'tvDefinedTime' and method 'onClick'");
    target.tvDefinedTime = Utils.castView(view, R.id.tv_defined_time, "field 'tvDefinedTime'", TextView.class);
    view7f090c8d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType performs the lookup and the type check in one call; it is used here
    // because these wheels get no click listener.
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
    target.yearWheelView = Utils.findRequiredViewAsType(source, R.id.year_wheelView, "field 'yearWheelView'", WheelView.class);
    target.monthWheelView = Utils.findRequiredViewAsType(source, R.id.month_wheelView, "field 'monthWheelView'", WheelView.class);
    target.dayWheelView = Utils.findRequiredViewAsType(source, R.id.day_wheelView, "field 'dayWheelView'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_sun, "field 'tvSun' and method 'onClick'");
    target.tvSun = Utils.castView(view, R.id.tv_sun, "field 'tvSun'", TextView.class);
    view7f090e03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mon, "field 'tvMon' and method 'onClick'");
    target.tvMon = Utils.castView(view, R.id.tv_mon, "field 'tvMon'", TextView.class);
    view7f090d52 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tue, "field 'tvTue' and method 'onClick'");
    target.tvTue = Utils.castView(view, R.id.tv_tue, "field 'tvTue'", TextView.class);
    view7f090e39 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wed, "field 'tvWed' and method 'onClick'");
    target.tvWed = Utils.castView(view, R.id.tv_wed, "field 'tvWed'", TextView.class);
    view7f090e56 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thu, "field 'tvThu' and method 'onClick'");
    target.tvThu = Utils.castView(view, R.id.tv_thu, "field 'tvThu'", TextView.class);
    view7f090e19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fri, "field 'tvFri' and method 'onClick'");
    target.tvFri = Utils.castView(view, R.id.tv_fri, "field 'tvFri'", TextView.class);
    view7f090cea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sat, "field 'tvSat' and method 'onClick'");
    target.tvSat = Utils.castView(view, R.id.tv_sat, "field 'tvSat'", TextView.class);
    view7f090dbc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time_title, "field 'tvStartTimeTitle' and method 'onClick'");
    target.tvStartTimeTitle = Utils.castView(view, R.id.tv_start_time_title, "field 'tvStartTimeTitle'", TextView.class);
    view7f090dfa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time_title, "field 'tvEndTimeTitle' and method 'onClick'");
    target.tvEndTimeTitle = Utils.castView(view, R.id.tv_end_time_title, "field 'tvEndTimeTitle'", TextView.class);
    view7f090cce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view7f090df9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view7f090ccd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStartDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_date_title, "field 'tvStartDateTitle'", TextView.class);
    target.tvEndDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_date_title, "field 'tvEndDateTitle'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    // tvTmr is found with findRequiredView and no cast, so its field takes any View type.
    target.tvTmr = Utils.findRequiredView(source, R.id.tv_tmr, "field 'tvTmr'");
    target.tvSelectedWeeks = Utils.findRequiredViewAsType(source, R.id.tv_selected_weeks, "field 'tvSelectedWeeks'", TextView.class);
    // The two date rows get a click listener but no field on the target. Only the dedicated
    // binding fields keep them, and only so unbind() can clear their listeners.
    view = Utils.findRequiredView(source, R.id.ll_start_date, "method 'onClick'");
    view7f0906d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_date, "method 'onClick'");
    view7f090671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSlotSelectView target = this.target;
    // Calling unbind() a second time fails fast here, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are, so the flag reads as unbound even if a later step in
    // this method throws.
    this.target = null;

    target.llRepeat = null;
    target.llDefinedTime = null;
    target.tvRepeat = null;
    target.tvDefinedTime = null;
    target.hourWheelView = null;
    target.minuteWheelView = null;
    target.yearWheelView = null;
    target.monthWheelView = null;
    target.dayWheelView = null;
    target.tvSun = null;
    target.tvMon = null;
    target.tvTue = null;
    target.tvWed = null;
    target.tvThu = null;
    target.tvFri = null;
    target.tvSat = null;
    target.tvStartTimeTitle = null;
    target.tvEndTimeTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvStartDateTitle = null;
    target.tvEndDateTitle = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvTmr = null;
    target.tvSelectedWeeks = null;

    // Each listener captured the final target in its closure. Setting the listener to null is what
    // stops a view that outlives the widget from still holding and calling into it.
    view7f090d9b.setOnClickListener(null);
    view7f090d9b = null;
    view7f090c8d.setOnClickListener(null);
    view7f090c8d = null;
    view7f090e03.setOnClickListener(null);
    view7f090e03 = null;
    view7f090d52.setOnClickListener(null);
    view7f090d52 = null;
    view7f090e39.setOnClickListener(null);
    view7f090e39 = null;
    view7f090e56.setOnClickListener(null);
    view7f090e56 = null;
    view7f090e19.setOnClickListener(null);
    view7f090e19 = null;
    view7f090cea.setOnClickListener(null);
    view7f090cea = null;
    view7f090dbc.setOnClickListener(null);
    view7f090dbc = null;
    view7f090dfa.setOnClickListener(null);
    view7f090dfa = null;
    view7f090cce.setOnClickListener(null);
    view7f090cce = null;
    view7f090df9.setOnClickListener(null);
    view7f090df9 = null;
    view7f090ccd.setOnClickListener(null);
    view7f090ccd = null;
    view7f0906d3.setOnClickListener(null);
    view7f0906d3 = null;
    view7f090671.setOnClickListener(null);
    view7f090671 = null;
  }
}
