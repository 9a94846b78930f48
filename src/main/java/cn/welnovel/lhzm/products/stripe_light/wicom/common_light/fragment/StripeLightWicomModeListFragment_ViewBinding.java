/*
 * Looks up the mode list fragment's wheel and two seekbars by id in the inflated view, assigns
 * them to its fields, and nulls them again on unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.WheelView;

public class StripeLightWicomModeListFragment_ViewBinding implements Unbinder {
  private StripeLightWicomModeListFragment target;

  public StripeLightWicomModeListFragment_ViewBinding(StripeLightWicomModeListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type.
    target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
    target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
  }

  @Override
  public void unbind() {
    StripeLightWicomModeListFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeWheelView = null;
    target.seekbarSpeed = null;
    target.seekbarBrightness = null;
  }
}
