/*
 * Binds the brightness seek bar of the CCT music fragment on top of whatever the parent binding
 * attaches, and on unbind clears that field before handing the rest of the teardown to the parent.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView4;

public class StripeLightPickupMusicCCTFragment_ViewBinding extends BaseStripeLightPickupMusicCCTFragment_ViewBinding {
  private StripeLightPickupMusicCCTFragment target;

  public StripeLightPickupMusicCCTFragment_ViewBinding(StripeLightPickupMusicCCTFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrightnessView = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightnessView'", CustomSeekbarView4.class);
  }

  @Override
  public void unbind() {
    StripeLightPickupMusicCCTFragment target = this.target;
    // The first call nulls target, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrightnessView = null;

    // The parent clears its own bindings only after this subclass has released its field.
    super.unbind();
  }
}
