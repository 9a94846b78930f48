/*
 * Binds the five views of the dynamic scene fragment by resource ID and clears them on unbind: the
 * style switcher, colour block list, switch speed slider, brightness slider and content container.
 * Each lookup throws when the ID is missing or the view has the wrong type, so the layout must
 * contain all five. switchSpeed is bound as LightBrightnessSeekBarView, matching its declared
 * field type.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseDownLightWicomAddScenesDynamicFragment_ViewBinding implements Unbinder {
  private BaseDownLightWicomAddScenesDynamicFragment target;

  public BaseDownLightWicomAddScenesDynamicFragment_ViewBinding(
      BaseDownLightWicomAddScenesDynamicFragment target, View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(
        source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(
        source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(
        source, R.id.switchSpeed, "field 'switchSpeed'", LightBrightnessSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(
        source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llContent = Utils.findRequiredViewAsType(
        source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseDownLightWicomAddScenesDynamicFragment target = this.target;
    // Only the first unbind passes; it nulls target, so a repeated call throws instead of clearing
    // the fields twice.
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.switchSpeed = null;
    target.seekbarBrig = null;
    target.llContent = null;
  }
}
