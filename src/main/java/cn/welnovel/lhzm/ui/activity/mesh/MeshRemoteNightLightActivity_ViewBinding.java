/*
 * Wires a night-light remote screen's views to fields of its activity and routes taps on five
 * views to that activity's onViewClicked. The constructor looks up each id under a root view,
 * fills fourteen fields and attaches a debouncing click listener to the four group rows and the
 * save button. It keeps those five views so unbind can detach them. unbind reverses the work: it
 * clears every field and listener and marks the binding spent, so it may run only once.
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

public class MeshRemoteNightLightActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private MeshRemoteNightLightActivity target;

  /**
   * These views are held only so unbind can remove their listeners, since none of these five views
   * has a field on the activity.
   */
  private View group1View;
  private View group2View;
  private View group3View;
  private View group4View;
  private View saveView;

  @UiThread
  public MeshRemoteNightLightActivity_ViewBinding(MeshRemoteNightLightActivity target) {
    // Searches the window's decor view, so every bound id must already be in the activity's
    // content; call this after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeshRemoteNightLightActivity_ViewBinding(final MeshRemoteNightLightActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has the wrong class, so a layout change fails here instead of leaving a null field.
    target.tvGroup1 = Utils.findRequiredViewAsType(source, R.id.tv_group1, "field 'tvGroup1'", TextView.class);
    target.tvGroup2 = Utils.findRequiredViewAsType(source, R.id.tv_group2, "field 'tvGroup2'", TextView.class);
    target.tvGroup3 = Utils.findRequiredViewAsType(source, R.id.tv_group3, "field 'tvGroup3'", TextView.class);
    target.tvGroup4 = Utils.findRequiredViewAsType(source, R.id.tv_group4, "field 'tvGroup4'", TextView.class);
    target.ivGroup1 = Utils.findRequiredViewAsType(source, R.id.iv_group1, "field 'ivGroup1'", ImageView.class);
    target.ivGroup2 = Utils.findRequiredViewAsType(source, R.id.iv_group2, "field 'ivGroup2'", ImageView.class);
    target.ivGroup3 = Utils.findRequiredViewAsType(source, R.id.iv_group3, "field 'ivGroup3'", ImageView.class);
    target.ivGroup4 = Utils.findRequiredViewAsType(source, R.id.iv_group4, "field 'ivGroup4'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbarBrightness'", SeekBar.class);
    target.seekbarTemperature = Utils.findRequiredViewAsType(source, R.id.seekbar_temperature, "field 'seekbarTemperature'", SeekBar.class);
    target.llGroups = Utils.findRequiredViewAsType(source, R.id.ll_groups, "field 'llGroups'", LinearLayout.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.group1, "method 'onViewClicked'");
    group1View = view;
    // A further tap is ignored until the current one has been handled, so a quick double tap calls
    // onViewClicked once. The tapped view is passed on so one handler can tell the five views
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group2, "method 'onViewClicked'");
    group2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group3, "method 'onViewClicked'");
    group3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group4, "method 'onViewClicked'");
    group4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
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
    MeshRemoteNightLightActivity target = this.target;
    // A second call throws because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroup1 = null;
    target.tvGroup2 = null;
    target.tvGroup3 = null;
    target.tvGroup4 = null;
    target.ivGroup1 = null;
    target.ivGroup2 = null;
    target.ivGroup3 = null;
    target.ivGroup4 = null;
    target.tvProgress = null;
    target.tvTemperature = null;
    target.seekbarBrightness = null;
    target.seekbarTemperature = null;
    target.llGroups = null;
    target.tvSetting = null;

    // Each listener captures the activity, and removing it ends the view's reference to the
    // activity.
    group1View.setOnClickListener(null);
    group1View = null;
    group2View.setOnClickListener(null);
    group2View = null;
    group3View.setOnClickListener(null);
    group3View = null;
    group4View.setOnClickListener(null);
    group4View = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
