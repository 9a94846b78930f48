/*
 * Looks up the six views of the dynamic scene fragment in the given root view by id and assigns
 * them to its public fields. The lookup fails at once if any view is missing or has the wrong
 * type, and the description string names the field in that error. unbind drops the reference to
 * the fragment and sets every one of these fields back to null.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BasePanelLightWifiAddScenesDynamicFragment_ViewBinding implements Unbinder {
  private BasePanelLightWifiAddScenesDynamicFragment target;

  public BasePanelLightWifiAddScenesDynamicFragment_ViewBinding(
      BasePanelLightWifiAddScenesDynamicFragment target, View source) {
    this.target = target;

    // Each lookup is both required and type-checked, so a layout without this id, or with another
    // view class there, fails while binding.
    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BasePanelLightWifiAddScenesDynamicFragment target = this.target;
    // unbind works once; a second call throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.switchSpeed = null;
    target.switchspeedCommon = null;
    target.seekbarBrig = null;
    target.llContent = null;
  }
}
