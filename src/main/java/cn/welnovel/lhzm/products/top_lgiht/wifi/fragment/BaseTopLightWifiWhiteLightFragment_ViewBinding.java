/*
 * ButterKnife binding that looks up scrollLightView and tvProgress by id in source and assigns
 * them to the fragment; a missing view makes the lookup throw. unbind sets both fields back to
 * null.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseTopLightWifiWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseTopLightWifiWhiteLightFragment target;

  public BaseTopLightWifiWhiteLightFragment_ViewBinding(
      BaseTopLightWifiWhiteLightFragment target, View source) {
    this.target = target;

    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseTopLightWifiWhiteLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw IllegalStateException.
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
