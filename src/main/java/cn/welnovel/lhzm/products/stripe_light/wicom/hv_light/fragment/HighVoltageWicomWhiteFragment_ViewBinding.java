/*
 * Sets the white-light fragment's slider and percentage fields from the layout by id and clears
 * them in unbind; a second unbind throws because target is already null.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class HighVoltageWicomWhiteFragment_ViewBinding implements Unbinder {
  private HighVoltageWicomWhiteFragment target;

  public HighVoltageWicomWhiteFragment_ViewBinding(HighVoltageWicomWhiteFragment target,
      View source) {
    this.target = target;

    // Both lookups are required, so the binding throws if either id is missing from the layout.
    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    HighVoltageWicomWhiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
