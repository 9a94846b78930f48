/*
 * Connects the two scene TextViews to the fragment after the base class has done its own binding,
 * and clears them again on unbind. findRequiredViewAsType fails when a view with that id is
 * missing from the layout.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightWifiScenesFragment_ViewBinding extends BaseStripeLightWifiScenesFragment_ViewBinding {
  private StripeLightWifiScenesFragment target;

  public StripeLightWifiScenesFragment_ViewBinding(StripeLightWifiScenesFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    StripeLightWifiScenesFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenesName = null;
    target.scenesContent = null;

    // The base class's views are released after this class's own views.
    super.unbind();
  }
}
