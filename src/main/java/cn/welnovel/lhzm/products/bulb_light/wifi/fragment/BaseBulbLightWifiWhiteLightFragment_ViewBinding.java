/*
 * Connects the white-light fragment to its layout. The constructor finds the required slider and
 * percentage label by id and casts them to their field types. unbind clears both fields and throws
 * if it is called a second time, since target is already null.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseBulbLightWifiWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseBulbLightWifiWhiteLightFragment target;

  public BaseBulbLightWifiWhiteLightFragment_ViewBinding(BaseBulbLightWifiWhiteLightFragment target,
      View source) {
    this.target = target;

    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseBulbLightWifiWhiteLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
