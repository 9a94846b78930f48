/*
 * Connects the six controls of the dynamic scene layout (style switch, colour block list, two
 * speed bars, brightness bar and content layout) to the fragment's fields. unbind sets each of
 * them back to null.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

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

/**
 * class to bind the ui with the field.
 *
 * using ButterKnife to bind the ui with the field.
 */
public class BaseStripeLightWifiAddScenesDynamicFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWifiAddScenesDynamicFragment target;

  public BaseStripeLightWifiAddScenesDynamicFragment_ViewBinding(BaseStripeLightWifiAddScenesDynamicFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The field name in the
    // message identifies which field failed.
    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightWifiAddScenesDynamicFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling fields
    // again.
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
