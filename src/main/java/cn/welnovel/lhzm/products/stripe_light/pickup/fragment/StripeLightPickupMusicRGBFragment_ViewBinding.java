/*
 * Extends the base RGB fragment's binder so it also binds the brightness seek bar, and keeps its
 * own target reference so it can clear that field on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView4;

public class StripeLightPickupMusicRGBFragment_ViewBinding extends BaseStripeLightPickupMusicRGBFragment_ViewBinding {
  private StripeLightPickupMusicRGBFragment target;

  public StripeLightPickupMusicRGBFragment_ViewBinding(StripeLightPickupMusicRGBFragment target,
      View source) {
    // The base binding runs first, so the base fragment's views are bound before this subclass
    // field.
    super(target, source);

    this.target = target;

    target.seekbarBrightnessView = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightnessView'", CustomSeekbarView4.class);
  }

  @Override
  public void unbind() {
    StripeLightPickupMusicRGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before super.unbind releases the base bindings.
    target.seekbarBrightnessView = null;

    super.unbind();
  }
}
