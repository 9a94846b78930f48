/*
 * Wires the timing screen's views into its activity's fields and routes taps to the activity's
 * onViewClicked. Six views take taps: the countdown row, the save button and the four timing
 * containers. Every lookup is required, so a missing id or a wrong view type stops binding with an
 * error. unbind runs once; it clears the seventeen activity fields, then detaches the six
 * listeners and drops their references.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComRemoteTimingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and a second call then throws.
   */
  private WiComRemoteTimingActivity target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners; two of them are also
   * exposed as activity fields.
   */
  private View llCountdownSettingView;

  private View saveView;

  private View timing1View;

  private View timing2View;

  private View timing3View;

  private View timing4View;

  /**
   * Searches the whole window, so the activity's content view must already be set.
   */
  public WiComRemoteTimingActivity_ViewBinding(WiComRemoteTimingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiComRemoteTimingActivity_ViewBinding(final WiComRemoteTimingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that message.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.ivTiming1 = Utils.findRequiredViewAsType(source, R.id.iv_timing1, "field 'ivTiming1'", ImageView.class);
    target.tvTiming1 = Utils.findRequiredViewAsType(source, R.id.tv_timing1, "field 'tvTiming1'", TextView.class);
    target.ivTiming2 = Utils.findRequiredViewAsType(source, R.id.iv_timing2, "field 'ivTiming2'", ImageView.class);
    target.tvTiming2 = Utils.findRequiredViewAsType(source, R.id.tv_timing2, "field 'tvTiming2'", TextView.class);
    target.ivTiming3 = Utils.findRequiredViewAsType(source, R.id.iv_timing3, "field 'ivTiming3'", ImageView.class);
    target.tvTiming3 = Utils.findRequiredViewAsType(source, R.id.tv_timing3, "field 'tvTiming3'", TextView.class);
    target.ivTiming4 = Utils.findRequiredViewAsType(source, R.id.iv_timing4, "field 'ivTiming4'", ImageView.class);
    target.tvTiming4 = Utils.findRequiredViewAsType(source, R.id.tv_timing4, "field 'tvTiming4'", TextView.class);
    target.llTiming15Setting = Utils.findRequiredViewAsType(source, R.id.ll_timing15_setting, "field 'llTiming15Setting'", LinearLayout.class);
    // The countdown row is both a field and a click source, so it is found once and then cast, and
    // both uses get the same view.
    view = Utils.findRequiredView(source, R.id.ll_countdown_setting, "field 'llCountdownSetting' and method 'onViewClicked'");
    // castView fails if the view found is not a LinearLayout.
    target.llCountdownSetting = Utils.castView(view, R.id.ll_countdown_setting, "field 'llCountdownSetting'", LinearLayout.class);
    llCountdownSettingView = view;
    // Debounced, so a second tap arriving before the first has been dispatched is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbarBrightness'", SeekBar.class);
    target.seekbarTemperature = Utils.findRequiredViewAsType(source, R.id.seekbar_temperature, "field 'seekbarTemperature'", SeekBar.class);
    target.countdownTime = Utils.findRequiredViewAsType(source, R.id.countdown_time, "field 'countdownTime'", TextView.class);
    // Save is likewise a field and a click source; the field lets the activity change the button
    // while the listener routes its taps.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    // The four timing containers have no field of their own, so onViewClicked has to tell them
    // apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.timing1, "method 'onViewClicked'");
    timing1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing2, "method 'onViewClicked'");
    timing2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing3, "method 'onViewClicked'");
    timing3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timing4, "method 'onViewClicked'");
    timing4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WiComRemoteTimingActivity target = this.target;
    // Guards against a second call: target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these fields sees null.
    target.description = null;
    target.ivTiming1 = null;
    target.tvTiming1 = null;
    target.ivTiming2 = null;
    target.tvTiming2 = null;
    target.ivTiming3 = null;
    target.tvTiming3 = null;
    target.ivTiming4 = null;
    target.tvTiming4 = null;
    target.llTiming15Setting = null;
    target.llCountdownSetting = null;
    target.seekbarBrightness = null;
    target.seekbarTemperature = null;
    target.countdownTime = null;
    target.save = null;
    target.tvProgress = null;
    target.tvTemperature = null;

    // Detaches each listener before dropping the reference; each anonymous listener holds the
    // activity and would keep it reachable from its view.
    llCountdownSettingView.setOnClickListener(null);
    llCountdownSettingView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    timing1View.setOnClickListener(null);
    timing1View = null;
    timing2View.setOnClickListener(null);
    timing2View = null;
    timing3View.setOnClickListener(null);
    timing3View = null;
    timing4View.setOnClickListener(null);
    timing4View = null;
  }
}
