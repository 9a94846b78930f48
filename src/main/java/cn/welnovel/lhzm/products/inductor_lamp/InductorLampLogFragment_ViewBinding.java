/*
 * Binds the views of one fragment layout to fields of an InductorLampLogFragment, routes their
 * clicks to the fragment, and later undoes both. The constructor looks up each view by its R.id
 * inside the source view, checks its type, and stores it in a field of the target. For each
 * clickable view it also attaches a DebouncingOnClickListener that forwards to the fragment's
 * onButtonClick or onButtonClick2, and keeps the view in a private field of this object. unbind is
 * meant to be called once, after the constructor; it nulls the fragment's view fields, detaches
 * every listener that was attached, and drops its own references.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Holds the bound fragment from construction until unbind, plus one private View reference for
 * each view that got a click listener, so that unbind can detach those listeners without looking
 * the views up again.
 */
public class InductorLampLogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until the first unbind; unbind sets it to null and uses that
   * null to reject a second call.
   */
  private InductorLampLogFragment target;

  /**
   * Holds the passive_times view, whose listener forwards to onButtonClick. Each private View
   * field below keeps exactly one view that received a listener in the constructor, and unbind
   * reads it to remove that listener.
   */
  private View view7f090867;

  /**
   * Holds the light_times view, which forwards its clicks to onButtonClick.
   */
  private View view7f090612;

  /**
   * Holds the warning_button view, which the fragment sees as warning_button_2.
   */
  private View view7f090eb1;

  /**
   * Holds bar_clicked_area_0. The fields for the 24 bar click areas are not declared in bar order:
   * for example, view7f090105 holds area 2 and view7f0900fb holds area 10. Check the assignments
   * in the constructor before editing one of them.
   */
  private View view7f0900f9;

  private View view7f0900fa;

  private View view7f090105;

  private View view7f09010a;

  private View view7f09010b;

  private View view7f09010c;

  private View view7f09010d;

  private View view7f09010e;

  private View view7f09010f;

  private View view7f090110;

  private View view7f0900fb;

  private View view7f0900fc;

  private View view7f0900fd;

  private View view7f0900fe;

  private View view7f0900ff;

  private View view7f090100;

  private View view7f090101;

  private View view7f090102;

  private View view7f090103;

  private View view7f090104;

  private View view7f090106;

  private View view7f090107;

  private View view7f090108;

  private View view7f090109;

  /**
   * Holds correct_tv, which has a click listener but no field on the fragment.
   */
  private View view7f090287;

  /**
   * Precondition: source must contain a view for every id listed here, each of the stated type.
   * ButterKnife's Utils throws IllegalStateException when a required view is missing or has the
   * wrong class, and the description string names the field or method in that message. The final
   * target parameter lets the anonymous listeners call back into it.
   */
  public InductorLampLogFragment_ViewBinding(final InductorLampLogFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener, or a listener only. Its
    // value is copied into the matching private field before the next lookup overwrites it.
    View view;
    // The lineChart and barChart are MPAndroidChart views; the fragment gets them already cast and
    // does no further lookup.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart_bar, "field 'barChart'", BarChart.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'groupLayout'", RelativeLayout.class);
    target.devices_layout = Utils.findRequiredViewAsType(source, R.id.devices_layout, "field 'devices_layout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.choose_device = Utils.findRequiredViewAsType(source, R.id.choose_device, "field 'choose_device'", TextView.class);
    // The lookup and the cast are split, so the uncast View is still available to store and to
    // attach a listener to. The description names both the field and the handler, so a failure
    // points at both.
    view = Utils.findRequiredView(source, R.id.passive_times, "field 'passive_times' and method 'onButtonClick'");
    target.passive_times = Utils.castView(view, R.id.passive_times, "field 'passive_times'", Button.class);
    view7f090867 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released on the main thread, so a rapid double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged. passive_times, light_times, warning_button
        // and correct_tv all share onButtonClick, so the fragment has to tell the sender apart
        // from v.
        target.onButtonClick(v);
      }
    });
    // Same pattern as passive_times: a typed Button field on the fragment plus a listener that
    // forwards to onButtonClick.
    view = Utils.findRequiredView(source, R.id.light_times, "field 'light_times' and method 'onButtonClick'");
    target.light_times = Utils.castView(view, R.id.light_times, "field 'light_times'", Button.class);
    view7f090612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    // The views bound from here up to the warning button are fields only; they get no click
    // listener.
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.x_mask = Utils.findRequiredViewAsType(source, R.id.x_mask, "field 'x_mask'", ImageView.class);
    // The new_bar_chart RecyclerView is bound next to the fixed bar views below; both are always
    // bound, whichever one the fragment shows.
    target.new_bar_chart = Utils.findRequiredViewAsType(source, R.id.new_bar_chart, "field 'new_bar_chart'", RecyclerView.class);
    // Index N is shared across three groups: bar_N is the RelativeLayout for a bar, bar_number_N
    // is its TextView label, and bar_clicked_area_N is its tap target. All three run from 0 to 23,
    // and a change to one bar should keep the three in step.
    target.bar_0 = Utils.findRequiredViewAsType(source, R.id.bar_0, "field 'bar_0'", RelativeLayout.class);
    target.bar_1 = Utils.findRequiredViewAsType(source, R.id.bar_1, "field 'bar_1'", RelativeLayout.class);
    target.bar_2 = Utils.findRequiredViewAsType(source, R.id.bar_2, "field 'bar_2'", RelativeLayout.class);
    target.bar_3 = Utils.findRequiredViewAsType(source, R.id.bar_3, "field 'bar_3'", RelativeLayout.class);
    target.bar_4 = Utils.findRequiredViewAsType(source, R.id.bar_4, "field 'bar_4'", RelativeLayout.class);
    target.bar_5 = Utils.findRequiredViewAsType(source, R.id.bar_5, "field 'bar_5'", RelativeLayout.class);
    target.bar_6 = Utils.findRequiredViewAsType(source, R.id.bar_6, "field 'bar_6'", RelativeLayout.class);
    target.bar_7 = Utils.findRequiredViewAsType(source, R.id.bar_7, "field 'bar_7'", RelativeLayout.class);
    target.bar_8 = Utils.findRequiredViewAsType(source, R.id.bar_8, "field 'bar_8'", RelativeLayout.class);
    target.bar_9 = Utils.findRequiredViewAsType(source, R.id.bar_9, "field 'bar_9'", RelativeLayout.class);
    target.bar_10 = Utils.findRequiredViewAsType(source, R.id.bar_10, "field 'bar_10'", RelativeLayout.class);
    target.bar_11 = Utils.findRequiredViewAsType(source, R.id.bar_11, "field 'bar_11'", RelativeLayout.class);
    target.bar_12 = Utils.findRequiredViewAsType(source, R.id.bar_12, "field 'bar_12'", RelativeLayout.class);
    target.bar_13 = Utils.findRequiredViewAsType(source, R.id.bar_13, "field 'bar_13'", RelativeLayout.class);
    target.bar_14 = Utils.findRequiredViewAsType(source, R.id.bar_14, "field 'bar_14'", RelativeLayout.class);
    target.bar_15 = Utils.findRequiredViewAsType(source, R.id.bar_15, "field 'bar_15'", RelativeLayout.class);
    target.bar_16 = Utils.findRequiredViewAsType(source, R.id.bar_16, "field 'bar_16'", RelativeLayout.class);
    target.bar_17 = Utils.findRequiredViewAsType(source, R.id.bar_17, "field 'bar_17'", RelativeLayout.class);
    target.bar_18 = Utils.findRequiredViewAsType(source, R.id.bar_18, "field 'bar_18'", RelativeLayout.class);
    target.bar_19 = Utils.findRequiredViewAsType(source, R.id.bar_19, "field 'bar_19'", RelativeLayout.class);
    target.bar_20 = Utils.findRequiredViewAsType(source, R.id.bar_20, "field 'bar_20'", RelativeLayout.class);
    target.bar_21 = Utils.findRequiredViewAsType(source, R.id.bar_21, "field 'bar_21'", RelativeLayout.class);
    target.bar_22 = Utils.findRequiredViewAsType(source, R.id.bar_22, "field 'bar_22'", RelativeLayout.class);
    target.bar_23 = Utils.findRequiredViewAsType(source, R.id.bar_23, "field 'bar_23'", RelativeLayout.class);
    // The 24 label TextViews match bar_0 to bar_23 by the same index.
    target.bar_number_0 = Utils.findRequiredViewAsType(source, R.id.bar_number_0, "field 'bar_number_0'", TextView.class);
    target.bar_number_1 = Utils.findRequiredViewAsType(source, R.id.bar_number_1, "field 'bar_number_1'", TextView.class);
    target.bar_number_2 = Utils.findRequiredViewAsType(source, R.id.bar_number_2, "field 'bar_number_2'", TextView.class);
    target.bar_number_3 = Utils.findRequiredViewAsType(source, R.id.bar_number_3, "field 'bar_number_3'", TextView.class);
    target.bar_number_4 = Utils.findRequiredViewAsType(source, R.id.bar_number_4, "field 'bar_number_4'", TextView.class);
    target.bar_number_5 = Utils.findRequiredViewAsType(source, R.id.bar_number_5, "field 'bar_number_5'", TextView.class);
    target.bar_number_6 = Utils.findRequiredViewAsType(source, R.id.bar_number_6, "field 'bar_number_6'", TextView.class);
    target.bar_number_7 = Utils.findRequiredViewAsType(source, R.id.bar_number_7, "field 'bar_number_7'", TextView.class);
    target.bar_number_8 = Utils.findRequiredViewAsType(source, R.id.bar_number_8, "field 'bar_number_8'", TextView.class);
    target.bar_number_9 = Utils.findRequiredViewAsType(source, R.id.bar_number_9, "field 'bar_number_9'", TextView.class);
    target.bar_number_10 = Utils.findRequiredViewAsType(source, R.id.bar_number_10, "field 'bar_number_10'", TextView.class);
    target.bar_number_11 = Utils.findRequiredViewAsType(source, R.id.bar_number_11, "field 'bar_number_11'", TextView.class);
    target.bar_number_12 = Utils.findRequiredViewAsType(source, R.id.bar_number_12, "field 'bar_number_12'", TextView.class);
    target.bar_number_13 = Utils.findRequiredViewAsType(source, R.id.bar_number_13, "field 'bar_number_13'", TextView.class);
    target.bar_number_14 = Utils.findRequiredViewAsType(source, R.id.bar_number_14, "field 'bar_number_14'", TextView.class);
    target.bar_number_15 = Utils.findRequiredViewAsType(source, R.id.bar_number_15, "field 'bar_number_15'", TextView.class);
    target.bar_number_16 = Utils.findRequiredViewAsType(source, R.id.bar_number_16, "field 'bar_number_16'", TextView.class);
    target.bar_number_17 = Utils.findRequiredViewAsType(source, R.id.bar_number_17, "field 'bar_number_17'", TextView.class);
    target.bar_number_18 = Utils.findRequiredViewAsType(source, R.id.bar_number_18, "field 'bar_number_18'", TextView.class);
    target.bar_number_19 = Utils.findRequiredViewAsType(source, R.id.bar_number_19, "field 'bar_number_19'", TextView.class);
    target.bar_number_20 = Utils.findRequiredViewAsType(source, R.id.bar_number_20, "field 'bar_number_20'", TextView.class);
    target.bar_number_21 = Utils.findRequiredViewAsType(source, R.id.bar_number_21, "field 'bar_number_21'", TextView.class);
    target.bar_number_22 = Utils.findRequiredViewAsType(source, R.id.bar_number_22, "field 'bar_number_22'", TextView.class);
    target.bar_number_23 = Utils.findRequiredViewAsType(source, R.id.bar_number_23, "field 'bar_number_23'", TextView.class);
    // The layout id is warning_button but the fragment field is warning_button_2, and it is cast
    // to TextView rather than Button. Renaming either side must keep this string and the cast in
    // agreement.
    view = Utils.findRequiredView(source, R.id.warning_button, "field 'warning_button_2' and method 'onButtonClick'");
    target.warning_button_2 = Utils.castView(view, R.id.warning_button, "field 'warning_button_2'", TextView.class);
    view7f090eb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    // The bar click areas are bound for clicks only, with no field on the fragment, so the only
    // reference to them is the private field kept here for unbind.
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_0, "method 'onButtonClick2'");
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 24 areas share onButtonClick2, so the fragment must work out which bar was tapped
        // from v, for example from its id.
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_1, "method 'onButtonClick2'");
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    // Area 2 is stored in view7f090105, not in the next field by declaration order. unbind clears
    // by field, so every area is still released.
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_2, "method 'onButtonClick2'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_3, "method 'onButtonClick2'");
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_4, "method 'onButtonClick2'");
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_5, "method 'onButtonClick2'");
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_6, "method 'onButtonClick2'");
    view7f09010d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_7, "method 'onButtonClick2'");
    view7f09010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_8, "method 'onButtonClick2'");
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_9, "method 'onButtonClick2'");
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    // Area 10 is stored in view7f0900fb, which is declared directly after the field for area 9,
    // view7f090110.
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_10, "method 'onButtonClick2'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_11, "method 'onButtonClick2'");
    view7f0900fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_12, "method 'onButtonClick2'");
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_13, "method 'onButtonClick2'");
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_14, "method 'onButtonClick2'");
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_15, "method 'onButtonClick2'");
    view7f090100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_16, "method 'onButtonClick2'");
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_17, "method 'onButtonClick2'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_18, "method 'onButtonClick2'");
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_19, "method 'onButtonClick2'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_20, "method 'onButtonClick2'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_21, "method 'onButtonClick2'");
    view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_22, "method 'onButtonClick2'");
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    // Area 23, the last of the bars, is stored in view7f090109.
    view = Utils.findRequiredView(source, R.id.bar_clicked_area_23, "method 'onButtonClick2'");
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick2(v);
      }
    });
    // correct_tv is bound for its click only, and, unlike the bar areas, it forwards to
    // onButtonClick.
    view = Utils.findRequiredView(source, R.id.correct_tv, "method 'onButtonClick'");
    view7f090287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. A second call throws IllegalStateException,
   * because target is already null.
   */
  @Override
  public void unbind() {
    // target is read into a local and the field is nulled before any clearing, so the guard
    // applies from the first step. If a later line throws, the bindings still count as cleared.
    InductorLampLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, fragment code that touches one of these fields gets null, so view access
    // has to stop at unbind. Dropping the references also stops the fragment from holding the old
    // view tree.
    target.lineChart = null;
    target.barChart = null;
    target.groupLayout = null;
    target.devices_layout = null;
    target.listView = null;
    target.choose_device = null;
    // Only the field is nulled here. The listener on this view is removed further down through
    // view7f090867.
    target.passive_times = null;
    target.light_times = null;
    target.date_tv = null;
    target.x_mask = null;
    target.new_bar_chart = null;
    target.bar_0 = null;
    target.bar_1 = null;
    target.bar_2 = null;
    target.bar_3 = null;
    target.bar_4 = null;
    target.bar_5 = null;
    target.bar_6 = null;
    target.bar_7 = null;
    target.bar_8 = null;
    target.bar_9 = null;
    target.bar_10 = null;
    target.bar_11 = null;
    target.bar_12 = null;
    target.bar_13 = null;
    target.bar_14 = null;
    target.bar_15 = null;
    target.bar_16 = null;
    target.bar_17 = null;
    target.bar_18 = null;
    target.bar_19 = null;
    target.bar_20 = null;
    target.bar_21 = null;
    target.bar_22 = null;
    target.bar_23 = null;
    target.bar_number_0 = null;
    target.bar_number_1 = null;
    target.bar_number_2 = null;
    target.bar_number_3 = null;
    target.bar_number_4 = null;
    target.bar_number_5 = null;
    target.bar_number_6 = null;
    target.bar_number_7 = null;
    target.bar_number_8 = null;
    target.bar_number_9 = null;
    target.bar_number_10 = null;
    target.bar_number_11 = null;
    target.bar_number_12 = null;
    target.bar_number_13 = null;
    target.bar_number_14 = null;
    target.bar_number_15 = null;
    target.bar_number_16 = null;
    target.bar_number_17 = null;
    target.bar_number_18 = null;
    target.bar_number_19 = null;
    target.bar_number_20 = null;
    target.bar_number_21 = null;
    target.bar_number_22 = null;
    target.bar_number_23 = null;
    // The bar click areas and correct_tv have no fragment fields, so for them only the listener
    // clearing below applies.
    target.warning_button_2 = null;

    // The anonymous listeners capture target, so each must be detached; otherwise a surviving view
    // would keep the fragment reachable. Each one is set to null and its reference dropped in
    // turn, and the order does not matter.
    view7f090867.setOnClickListener(null);
    view7f090867 = null;
    view7f090612.setOnClickListener(null);
    view7f090612 = null;
    view7f090eb1.setOnClickListener(null);
    view7f090eb1 = null;
    // The bar-area listeners are cleared in the same field order as the constructor assigned them,
    // which is the bar order 0 to 23.
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
    view7f09010d.setOnClickListener(null);
    view7f09010d = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
    // correct_tv is cleared last, matching its position in the constructor. Any view that gains a
    // listener in the constructor needs a matching pair of lines here.
    view7f090287.setOnClickListener(null);
    view7f090287 = null;
  }
}
