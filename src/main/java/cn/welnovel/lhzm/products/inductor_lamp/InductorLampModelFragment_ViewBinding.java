/*
 * Wires views of an inductor lamp mode screen to an InductorLampModelFragment and routes their
 * clicks to it. The constructor looks up each required view in the source hierarchy, stores it in
 * a field on the target, and gives clickable views a debouncing listener. The button views call
 * modelSwitchOnClick; the layout and notice views call modelViewOnClick. Each clickable view is
 * also kept in a field here so that unbind, which must come after the constructor and at most
 * once, can detach its listener and drop both sets of references.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class InductorLampModelFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its marker that bindings
   * were already cleared.
   */
  private InductorLampModelFragment target;

  /**
   * These ten fields hold only the views that received click listeners, so unbind can detach them;
   * text views bound without a listener are not kept here.
   */
  private View autoModelButton;
  private View slightlyModelButton;
  private View lightModelButton;
  private View timeModelButton;
  private View autoModelLayout;
  private View slightlyModelLayout;
  private View lightModelLayout;
  private View timerModelLayout;
  private View relativeLayoutView;
  private View noticeExitVoiceView;

  public InductorLampModelFragment_ViewBinding(final InductorLampModelFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent from the source hierarchy, and the description string
    // is used in that error; castView then rejects a view that is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_model_auto, "field 'autoModel' and method 'modelSwitchOnClick'");
    target.autoModel = Utils.castView(view, R.id.btn_model_auto, "field 'autoModel'", ImageView.class);
    autoModelButton = view;
    // The debouncing listener drops repeat clicks that arrive before an earlier click has been
    // handled, so rapid taps do not fire modelSwitchOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler gets the clicked view itself, so one method serves all four mode buttons and
        // must tell them apart by the view.
        target.modelSwitchOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_model_slightly, "field 'slightlyModel' and method 'modelSwitchOnClick'");
    target.slightlyModel = Utils.castView(view, R.id.btn_model_slightly, "field 'slightlyModel'", ImageView.class);
    slightlyModelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modelSwitchOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_model_light, "field 'lightModel' and method 'modelSwitchOnClick'");
    target.lightModel = Utils.castView(view, R.id.btn_model_light, "field 'lightModel'", ImageView.class);
    lightModelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modelSwitchOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_model_time, "field 'timeModel' and method 'modelSwitchOnClick'");
    target.timeModel = Utils.castView(view, R.id.btn_model_time, "field 'timeModel'", ImageView.class);
    timeModelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modelSwitchOnClick(clicked);
      }
    });
    // Bound by type only, with no listener, so no copy is kept for unbind to clear.
    target.timeDayText = Utils.findRequiredViewAsType(source, R.id.text_model_time_day, "field 'timeDayText'", TextView.class);
    // The layout views share modelViewOnClick instead of modelSwitchOnClick, giving the row areas
    // a handler separate from the buttons.
    view = Utils.findRequiredView(source, R.id.lamp_model_auto_view, "field 'autoModelView' and method 'modelViewOnClick'");
    target.autoModelView = Utils.castView(view, R.id.lamp_model_auto_view, "field 'autoModelView'", RelativeLayout.class);
    autoModelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modelViewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lamp_model_slightly_view, "field 'slightlyModelView' and method 'modelViewOnClick'");
    target.slightlyModelView = Utils.castView(view, R.id.lamp_model_slightly_view, "field 'slightlyModelView'", RelativeLayout.class);
    slightlyModelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modelViewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lamp_model_light_view, "field 'lightModelView' and method 'modelViewOnClick'");
    target.lightModelView = Utils.castView(view, R.id.lamp_model_light_view, "field 'lightModelView'", RelativeLayout.class);
    lightModelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modelViewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lamp_model_timer_view, "field 'timerModelView' and method 'modelViewOnClick'");
    target.timerModelView = Utils.castView(view, R.id.lamp_model_timer_view, "field 'timerModelView'", RelativeLayout.class);
    timerModelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modelViewOnClick(clicked);
      }
    });
    target.text_model_time_day_4 = Utils.findRequiredViewAsType(source, R.id.text_model_time_day_4, "field 'text_model_time_day_4'", TextView.class);
    // Bound to the field named relativeLayout on the target, with the same shared layout handler.
    view = Utils.findRequiredView(source, R.id.lamp_model_timer_view_4, "field 'relativeLayout' and method 'modelViewOnClick'");
    target.relativeLayout = Utils.castView(view, R.id.lamp_model_timer_view_4, "field 'relativeLayout'", RelativeLayout.class);
    relativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modelViewOnClick(clicked);
      }
    });
    target.lamp_model_timer_text_4 = Utils.findRequiredViewAsType(source, R.id.lamp_model_timer_text_4, "field 'lamp_model_timer_text_4'", TextView.class);
    // This view gets only a listener and no target field, so unbind clears its listener but has no
    // field of the fragment to null for it.
    view = Utils.findRequiredView(source, R.id.notice_for_exit_voice, "method 'modelViewOnClick'");
    noticeExitVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.modelViewOnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the clearing below still reaches
    // the fragment.
    InductorLampModelFragment target = this.target;
    // A second unbind throws instead of silently repeating, because the first call already nulled
    // the view fields that the listener clearing below dereferences.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after the view hierarchy is
    // released.
    target.autoModel = null;
    target.slightlyModel = null;
    target.lightModel = null;
    target.timeModel = null;
    target.timeDayText = null;
    target.autoModelView = null;
    target.slightlyModelView = null;
    target.lightModelView = null;
    target.timerModelView = null;
    target.text_model_time_day_4 = null;
    target.relativeLayout = null;
    target.lamp_model_timer_text_4 = null;

    // Each anonymous listener references the target, so clearing it means a late click can no
    // longer call into the fragment; each listener is cleared before its field is nulled, as the
    // call needs the view.
    autoModelButton.setOnClickListener(null);
    autoModelButton = null;
    slightlyModelButton.setOnClickListener(null);
    slightlyModelButton = null;
    lightModelButton.setOnClickListener(null);
    lightModelButton = null;
    timeModelButton.setOnClickListener(null);
    timeModelButton = null;
    autoModelLayout.setOnClickListener(null);
    autoModelLayout = null;
    slightlyModelLayout.setOnClickListener(null);
    slightlyModelLayout = null;
    lightModelLayout.setOnClickListener(null);
    lightModelLayout = null;
    timerModelLayout.setOnClickListener(null);
    timerModelLayout = null;
    relativeLayoutView.setOnClickListener(null);
    relativeLayoutView = null;
    noticeExitVoiceView.setOnClickListener(null);
    noticeExitVoiceView = null;
  }
}
