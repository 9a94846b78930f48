/*
 * Links the white-light fragment's slider and percentage label to views in the given layout.
 * unbind sets both fields back to null, and a second unbind throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseStripeLightPickupMusicWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseStripeLightPickupMusicWhiteLightFragment target;

  public BaseStripeLightPickupMusicWhiteLightFragment_ViewBinding(
      BaseStripeLightPickupMusicWhiteLightFragment target, View source) {
    this.target = target;

    // Both views are required, so a layout that lacks either ID fails here instead of leaving a
    // null field.
    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightPickupMusicWhiteLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
