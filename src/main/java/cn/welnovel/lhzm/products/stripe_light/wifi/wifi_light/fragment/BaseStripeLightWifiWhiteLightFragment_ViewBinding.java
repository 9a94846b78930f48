/*
 * Connects a white-light fragment to its layout. The constructor looks up the brightness slider
 * and the percent label in the given root view and stores them in the fragment, with no click
 * bindings. unbind clears both fields and throws if it is called a second time.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseStripeLightWifiWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWifiWhiteLightFragment target;

  public BaseStripeLightWifiWhiteLightFragment_ViewBinding(
      BaseStripeLightWifiWhiteLightFragment target, View source) {
    this.target = target;

    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightWifiWhiteLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
