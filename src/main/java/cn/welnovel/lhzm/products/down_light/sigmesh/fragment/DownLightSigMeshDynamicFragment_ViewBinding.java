/*
 * Connects the fragment's eight annotated view fields to views found by id in the given layout
 * root, and clears them on unbind. Each lookup uses findRequiredViewAsType, so a missing id or a
 * view of another type fails at bind time. unbind nulls the stored target first, so a second call
 * throws IllegalStateException instead of clearing the fields twice.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class DownLightSigMeshDynamicFragment_ViewBinding implements Unbinder {
  private DownLightSigMeshDynamicFragment target;

  public DownLightSigMeshDynamicFragment_ViewBinding(DownLightSigMeshDynamicFragment target,
      View source) {
    this.target = target;

    // The quoted field description is the text used in the error message when this lookup fails.
    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.dynamic_switchSpeed, "field 'switchSpeed'", LightBrightnessSeekBarView.class);
    target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.dynamic_switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.dynamic_seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownLightSigMeshDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields are cleared means a repeated unbind hits the guard
    // above, and the binding no longer holds the fragment.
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
