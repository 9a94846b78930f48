/*
 * Binds the six views of the dynamic-scene fragment: the style switcher, the colour-block list,
 * the two speed bars, the brightness bar and the content layout. The constructor looks each view
 * up by id in the given root view and assigns it to the target's public field; ButterKnife's
 * findRequiredViewAsType throws if a view is absent or of another type. unbind clears every field
 * so the fragment holds no view references after its views are gone.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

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

public class BaseBulbLightTelinkAddScenesDynamicFragment_ViewBinding implements Unbinder {
  private BaseBulbLightTelinkAddScenesDynamicFragment target;

  public BaseBulbLightTelinkAddScenesDynamicFragment_ViewBinding(
      BaseBulbLightTelinkAddScenesDynamicFragment target, View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    // llContent is bound because the fragment registers itself as that layout's touch listener.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseBulbLightTelinkAddScenesDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above with
    // IllegalStateException.
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.switchSpeed = null;
    target.switchspeedCommon = null;
    target.seekbarBrig = null;
    target.llContent = null;
  }
}
