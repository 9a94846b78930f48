/*
 * Connects the six views of the dynamic scene fragment to the target's public fields: the style
 * switch, color block list, two speed sliders, brightness slider and content layout. The
 * constructor looks up each view by id in the given source view and checks its type. unbind
 * releases the target and nulls every one of those fields, so the fragment must not touch them
 * afterwards.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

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

public class BaseDownLightTelinkAddScenesDynamicFragment_ViewBinding implements Unbinder {
  private BaseDownLightTelinkAddScenesDynamicFragment target;

  public BaseDownLightTelinkAddScenesDynamicFragment_ViewBinding(BaseDownLightTelinkAddScenesDynamicFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the expected
    // class, so the layout must contain all six views.
    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
    target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseDownLightTelinkAddScenesDynamicFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views; the fragment has to be
    // bound again before using them.
    target.switchStyle = null;
    target.colorBlockListView = null;
    target.switchSpeed = null;
    target.switchspeedCommon = null;
    target.seekbarBrig = null;
    target.llContent = null;
  }
}
