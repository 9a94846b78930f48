/*
 * Binds three views of an HZModelFragment from an inflated layout and later releases them. The
 * constructor looks up each view by id and casts it to the field's type, failing if a view is
 * missing. unbind sets the fields back to null.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarCommonView;
import cn.welnovel.lhzm.widget.WheelView;

public class HZModelFragment_ViewBinding implements Unbinder {
  private HZModelFragment target;

  public HZModelFragment_ViewBinding(HZModelFragment target, View source) {
    this.target = target;

    target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
    target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed, "field 'seekbarSpeed'", SeekBarCommonView.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbarBrightness'", SeekBarCommonView.class);
  }

  @Override
  public void unbind() {
    HZModelFragment target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws here, so each binding instance can be
      // cleared only once.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.modeWheelView = null;
    target.seekbarSpeed = null;
    target.seekbarBrightness = null;
  }
}
