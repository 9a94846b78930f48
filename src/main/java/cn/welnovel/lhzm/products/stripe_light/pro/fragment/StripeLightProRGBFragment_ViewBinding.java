/*
 * Binds and releases the brightness slider field of StripeLightProRGBFragment, chaining to the
 * base fragment's binding for the inherited views.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightProRGBFragment_ViewBinding extends BaseStripeLightProRGBFragment_ViewBinding {
  private StripeLightProRGBFragment target;

  public StripeLightProRGBFragment_ViewBinding(StripeLightProRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or that view is not a CustomSeekbarView2.
    target.seekbarBrightnessView = Utils.findRequiredViewAsType(source, R.id.rgb_seekbar_brightness_view, "field 'seekbarBrightnessView'", CustomSeekbarView2.class);
  }

  @Override
  public void unbind() {
    StripeLightProRGBFragment target = this.target;
    // A second unbind fails here instead of clearing twice. This class's own field is nulled
    // before the base class clears its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrightnessView = null;

    super.unbind();
  }
}
