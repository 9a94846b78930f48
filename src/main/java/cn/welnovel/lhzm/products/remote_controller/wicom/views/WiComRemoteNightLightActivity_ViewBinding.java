/*
 * Wires the night-light screen's views into its activity's fields and sends taps on the save
 * button and the four group containers to the activity's single onViewClicked handler. The
 * constructor runs once against an inflated layout; each lookup is required, so a missing id or a
 * wrong view type stops binding with an error. unbind reverses the work exactly once: it clears
 * the activity's fields and detaches every listener the constructor attached.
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

public class WiComRemoteNightLightActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is what makes a second unbind
   * throw.
   */
  private WiComRemoteNightLightActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, only so that unbind can
   * remove their listeners.
   */
  private View saveView;

  private View group1View;

  private View group2View;

  private View group3View;

  private View group4View;

  /**
   * Searches the whole window, so the activity's content view must already be set when this is
   * called.
   */
  public WiComRemoteNightLightActivity_ViewBinding(WiComRemoteNightLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiComRemoteNightLightActivity_ViewBinding(final WiComRemoteNightLightActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbarBrightness'", SeekBar.class);
    target.seekbarTemperature = Utils.findRequiredViewAsType(source, R.id.seekbar_temperature, "field 'seekbarTemperature'", SeekBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ivGroup1 = Utils.findRequiredViewAsType(source, R.id.iv_group1, "field 'ivGroup1'", ImageView.class);
    target.tvGroup1 = Utils.findRequiredViewAsType(source, R.id.tv_group1, "field 'tvGroup1'", TextView.class);
    target.ivGroup2 = Utils.findRequiredViewAsType(source, R.id.iv_group2, "field 'ivGroup2'", ImageView.class);
    target.tvGroup2 = Utils.findRequiredViewAsType(source, R.id.tv_group2, "field 'tvGroup2'", TextView.class);
    target.ivGroup3 = Utils.findRequiredViewAsType(source, R.id.iv_group3, "field 'ivGroup3'", ImageView.class);
    target.tvGroup3 = Utils.findRequiredViewAsType(source, R.id.tv_group3, "field 'tvGroup3'", TextView.class);
    target.ivGroup4 = Utils.findRequiredViewAsType(source, R.id.iv_group4, "field 'ivGroup4'", ImageView.class);
    target.tvGroup4 = Utils.findRequiredViewAsType(source, R.id.tv_group4, "field 'tvGroup4'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.llGroups = Utils.findRequiredViewAsType(source, R.id.ll_groups, "field 'llGroups'", LinearLayout.class);
    // The save button and the four group containers share one handler, so onViewClicked has to
    // tell them apart by the id of the view it receives; no activity field is kept for these
    // views.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    // Debounced listener, so a second tap that arrives before the first has been dispatched is
    // dropped and a quick double tap triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group1, "method 'onViewClicked'");
    group1View = view;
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
  }

  @Override
  public void unbind() {
    WiComRemoteNightLightActivity target = this.target;
    // After the first call target is null, so a repeated unbind fails here with
    // IllegalStateException rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that touches these fields after unbind sees null.
    target.seekbarBrightness = null;
    target.seekbarTemperature = null;
    target.tvProgress = null;
    target.tvTemperature = null;
    target.ivGroup1 = null;
    target.tvGroup1 = null;
    target.ivGroup2 = null;
    target.tvGroup2 = null;
    target.ivGroup3 = null;
    target.tvGroup3 = null;
    target.ivGroup4 = null;
    target.tvGroup4 = null;
    target.tvSetting = null;
    target.llGroups = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and would keep it reachable from the view.
    saveView.setOnClickListener(null);
    saveView = null;
    group1View.setOnClickListener(null);
    group1View = null;
    group2View.setOnClickListener(null);
    group2View = null;
    group3View.setOnClickListener(null);
    group3View = null;
    group4View.setOnClickListener(null);
    group4View = null;
  }
}
