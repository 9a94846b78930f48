/*
 * Binds the speed and brightness seekbars of StripeLightProDynamicFragment after the superclass
 * binding has bound the base fragment's views, so both sets of fields are filled in one pass.
 * unbind clears this class's two fields first, throws IllegalStateException if called a second
 * time, and then hands over to the superclass unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightProDynamicFragment_ViewBinding extends BaseStripeLightProDynamicFragment_ViewBinding {
  private StripeLightProDynamicFragment target;

  public StripeLightProDynamicFragment_ViewBinding(StripeLightProDynamicFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.dynamic_seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.dynamic_seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
  }

  @Override
  public void unbind() {
    StripeLightProDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarSpeed = null;
    target.seekbarBrightness = null;

    super.unbind();
  }
}
