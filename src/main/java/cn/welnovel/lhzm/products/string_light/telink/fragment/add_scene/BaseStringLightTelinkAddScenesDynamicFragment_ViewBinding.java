/*
 * ButterKnife binder for the dynamic scene fragment. The constructor looks up six views in the
 * given view by id: the style switch, the colour block list, both speed bars, the brightness bar
 * and the content layout. It assigns them to the fragment's public fields and throws if any is
 * missing or of the wrong type. unbind releases the target first and then nulls each field, so the
 * fragment no longer holds the views.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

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

public class BaseStringLightTelinkAddScenesDynamicFragment_ViewBinding implements Unbinder {
  private BaseStringLightTelinkAddScenesDynamicFragment target;

  public BaseStringLightTelinkAddScenesDynamicFragment_ViewBinding(
      BaseStringLightTelinkAddScenesDynamicFragment target, View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseStringLightTelinkAddScenesDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.switchSpeed = null;
    target.switchspeedCommon = null;
    target.seekbarBrig = null;
    target.llContent = null;
  }
}
