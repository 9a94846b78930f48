/*
 * Extends the base CCT binding by also binding the brightness seekbar of the pro CCT layout. The
 * base binding runs first, and unbind clears the subclass field before it delegates to the base
 * unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightProCCTFragment_ViewBinding extends BaseStripeLightProCCTFragment_ViewBinding {
  private StripeLightProCCTFragment target;

  public StripeLightProCCTFragment_ViewBinding(StripeLightProCCTFragment target, View source) {
    // The base constructor binds the inherited fields before the seekbar is looked up.
    super(target, source);

    this.target = target;

    target.seekbarBrightnessView = Utils.findRequiredViewAsType(source, R.id.cct_seekbar_brightness_view, "field 'seekbarBrightnessView'", CustomSeekbarView2.class);
  }

  @Override
  public void unbind() {
    StripeLightProCCTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrightnessView = null;

    // Runs after this class's own guard, so the base class applies its own single-unbind check to
    // its fields.
    super.unbind();
  }
}
