/*
 * Binds the fragment's brightness slider from the given root view to its seekbarBrig field, and
 * unbind sets that field back to null. It attaches no listeners. unbind works once, and a second
 * call throws.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseDownLightTelinkAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseDownLightTelinkAddScenesWhiteLightFragment target;

  public BaseDownLightTelinkAddScenesWhiteLightFragment_ViewBinding(BaseDownLightTelinkAddScenesWhiteLightFragment target,
      View source) {
    this.target = target;

    // Throws if seekbarBrig is not in the layout or is not a LightBrightnessSeekBarView.
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    BaseDownLightTelinkAddScenesWhiteLightFragment target = this.target;
    // A repeated unbind is rejected here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
  }
}
