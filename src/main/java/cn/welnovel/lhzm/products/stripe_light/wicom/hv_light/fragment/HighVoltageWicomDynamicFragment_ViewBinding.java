/*
 * Binds eight views from a layout root onto fields of HighVoltageWicomDynamicFragment, and clears
 * them again on unbind. The constructor looks up each view by resource id with
 * Utils.findRequiredViewAsType. That call throws, naming the field from its description string, if
 * the id is absent or the view has a different type. None of these views gets a listener, so
 * unbind only has to null the fields. Call unbind once per instance: it clears target first and
 * throws on a second call.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class HighVoltageWicomDynamicFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs. A null value marks this binding as already cleared.
   */
  private HighVoltageWicomDynamicFragment target;

  /**
   * source must contain every listed id. A single missing one aborts the constructor with an
   * exception, leaving the fields before it set and the ones after it untouched.
   */
  public HighVoltageWicomDynamicFragment_ViewBinding(HighVoltageWicomDynamicFragment target,
      View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HighVoltageWicomDynamicFragment target = this.target;
    // A second unbind fails loudly here instead of silently nulling fields that may belong to a
    // newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call reaches the guard above.
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;
    target.switchSpeed = null;
    target.switchspeedCommon = null;
    target.seekbarBrig = null;
    target.llBrightness = null;
  }
}
