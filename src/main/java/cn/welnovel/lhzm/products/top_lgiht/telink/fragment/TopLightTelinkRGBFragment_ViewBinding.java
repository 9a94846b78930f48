/*
 * Adds the brightness slider binding to the base RGB page binding. The constructor binds the
 * slider after the base views. unbind nulls it before the base unbind and throws
 * IllegalStateException on a second call.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class TopLightTelinkRGBFragment_ViewBinding extends BaseTopLightTelinkRGBFragment_ViewBinding {
  private TopLightTelinkRGBFragment target;

  public TopLightTelinkRGBFragment_ViewBinding(TopLightTelinkRGBFragment target, View source) {
    super(target, source);
    this.target = target;

    // Binding fails at construction if the layout has no seekbarBrig view of type
    // LightBrightnessSeekBarView.
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    TopLightTelinkRGBFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.seekbarBrig = null;

    super.unbind();
  }
}
