/*
 * Finds six views in the fragment's inflated layout by resource ID and stores them in the
 * fragment's fields, with no click listeners attached. The constructor fills the fields, and
 * unbind later sets them all back to null so the fragment stops holding the views.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class TableLampWhiteFragment_ViewBinding implements Unbinder {
  /**
   * The only link to the fragment; unbind sets it to null, which also marks this binding as
   * already cleared.
   */
  private TableLampWhiteFragment target;

  public TableLampWhiteFragment_ViewBinding(TableLampWhiteFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the ID or the view is not of the given class; the quoted
    // text names the field in that error.
    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvProgressTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_two, "field 'tvProgressTwo'", TextView.class);
    target.fl_vertical = Utils.findRequiredViewAsType(source, R.id.fl_vertical, "field 'fl_vertical'", FrameLayout.class);
    target.rl_transverse = Utils.findRequiredViewAsType(source, R.id.rl_transverse, "field 'rl_transverse'", RelativeLayout.class);
    target.brightnesscontrolview = Utils.findRequiredViewAsType(source, R.id.brightnesscontrolview, "field 'brightnesscontrolview'", BrightnessControlView.class);
  }

  @Override
  public void unbind() {
    TableLampWhiteFragment target = this.target;
    // A second unbind call throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
    target.tvProgressTwo = null;
    target.fl_vertical = null;
    target.rl_transverse = null;
    target.brightnesscontrolview = null;
  }
}
