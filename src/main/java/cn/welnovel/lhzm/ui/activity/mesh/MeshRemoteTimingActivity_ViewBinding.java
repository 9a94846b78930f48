/*
 * Binds a remote timing screen's views to fields of its activity and sends taps on six views to
 * its onViewClicked. The constructor fills seventeen fields. The save button and the countdown row
 * are both stored on the activity and clickable, while the four timing rows are clickable only.
 * Each clickable view is also held here so unbind can remove its listener. unbind nulls every
 * field, detaches the six listeners and marks the binding spent, so it may run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshRemoteTimingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to catch a repeated call.
   */
  private MeshRemoteTimingActivity target;

  /**
   * Held only for unbind. timing1 to timing4 have no field on the activity, and the other two are
   * kept alongside their fields.
   */
  private View saveView;
  private View llCountdownSettingView;
  private View timing1View;
  private View timing2View;
  private View timing3View;
  private View timing4View;

  @UiThread
  public MeshRemoteTimingActivity_ViewBinding(MeshRemoteTimingActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshRemoteTimingActivity_ViewBinding(final MeshRemoteTimingActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view has the wrong class. If the constructor returns, no bound field is null.
    target.llTiming15Setting = Utils.findRequiredViewAsType(source, R.id.ll_timing15_setting, "field 'llTiming15Setting'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbarBrightness'", SeekBar.class);
    target.ivTiming1 = Utils.findRequiredViewAsType(source, R.id.iv_timing1, "field 'ivTiming1'", ImageView.class);
    target.tvTiming1 = Utils.findRequiredViewAsType(source, R.id.tv_timing1, "field 'tvTiming1'", TextView.class);
    target.ivTiming2 = Utils.findRequiredViewAsType(source, R.id.iv_timing2, "field 'ivTiming2'", ImageView.class);
    target.tvTiming2 = Utils.findRequiredViewAsType(source, R.id.tv_timing2, "field 'tvTiming2'", TextView.class);
    target.ivTiming3 = Utils.findRequiredViewAsType(source, R.id.iv_timing3, "field 'ivTiming3'", ImageView.class);
    target.tvTiming3 = Utils.findRequiredViewAsType(source, R.id.tv_timing3, "field 'tvTiming3'", TextView.class);
    target.ivTiming4 = Utils.findRequiredViewAsType(source, R.id.iv_timing4, "field 'ivTiming4'", ImageView.class);
    target.tvTiming4 = Utils.findRequiredViewAsType(source, R.id.tv_timing4, "field 'tvTiming4'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.seekbarTemperature = Utils.findRequiredViewAsType(source, R.id.seekbar_temperature, "field 'seekbarTemperature'", SeekBar.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // Save feeds a field and also gets a listener. It is found once as a plain View, castView
    // checks that it is a TextView for the field, and the same instance is kept for listener
    // removal.
    View view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    // The debouncing listener drops a further tap until the current one is handled. The tapped
    // view is passed so onViewClicked can tell save, the countdown row and the four timing rows
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.countdownTime = Utils.findRequiredViewAsType(source, R.id.countdown_time, "field 'countdownTime'", TextView.class);
    // Same pattern as save: one lookup, a cast to LinearLayout for the field, and the plain
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_countdown_setting, "field 'llCountdownSetting' and method 'onViewClicked'");
    target.llCountdownSetting = Utils.castView(view, R.id.ll_countdown_setting, "field 'llCountdownSetting'", LinearLayout.class);
    llCountdownSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  @CallSuper
  public void unbind() {
    MeshRemoteTimingActivity target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTiming15Setting = null;
    target.tvProgress = null;
    target.seekbarBrightness = null;
    target.ivTiming1 = null;
    target.tvTiming1 = null;
    target.ivTiming2 = null;
    target.tvTiming2 = null;
    target.ivTiming3 = null;
    target.tvTiming3 = null;
    target.ivTiming4 = null;
    target.tvTiming4 = null;
    target.tvTemperature = null;
    target.seekbarTemperature = null;
    target.description = null;
    // These two fields are cleared here, but their views stay reachable through saveView and
    // llCountdownSettingView for listener removal below.
    target.save = null;
    target.countdownTime = null;
    target.llCountdownSetting = null;

    // Removing each listener ends the view's reference to the activity that the listener captured.
    saveView.setOnClickListener(null);
    saveView = null;
    llCountdownSettingView.setOnClickListener(null);
    llCountdownSettingView = null;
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
