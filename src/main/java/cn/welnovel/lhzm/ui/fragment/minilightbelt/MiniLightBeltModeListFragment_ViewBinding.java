/*
 * Binds MiniLightBeltModeListFragment's mode wheel and its speed and brightness seek bars by id
 * when created, and nulls those three fields on unbind. No click listeners are set, so unbinding
 * only drops the references; calling unbind a second time throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;
import cn.welnovel.lhzm.widget.SeekBarSpeedView;
import cn.welnovel.lhzm.widget.WheelView;

public class MiniLightBeltModeListFragment_ViewBinding implements Unbinder {
  private MiniLightBeltModeListFragment target;

  public MiniLightBeltModeListFragment_ViewBinding(MiniLightBeltModeListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view, and the error text names the
    // field.
    target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
    target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed, "field 'seekbarSpeed'", SeekBarSpeedView.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbarBrightness'", SeekBarBrightnessView.class);
  }

  @Override
  public void unbind() {
    MiniLightBeltModeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeWheelView = null;
    target.seekbarSpeed = null;
    target.seekbarBrightness = null;
  }
}
