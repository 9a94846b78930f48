/*
 * ButterKnife binding that copies the two seek bars from the inflated layout into the fragment's
 * fields; unbind nulls them and throws if called twice.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightTemperatureSeekBarView;

public class BaseStripeLightWicomAddScenesCctFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWicomAddScenesCctFragment target;

  public BaseStripeLightWicomAddScenesCctFragment_ViewBinding(
      BaseStripeLightWicomAddScenesCctFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type.
    target.seekbarTemp = Utils.findRequiredViewAsType(source, R.id.seekbarTemp, "field 'seekbarTemp'", LightTemperatureSeekBarView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightWicomAddScenesCctFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above.
    this.target = null;

    target.seekbarTemp = null;
    target.seekbarBrig = null;
  }
}
