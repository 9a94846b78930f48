/*
 * Butter Knife binding: after the base binding, the constructor looks up the two required header
 * TextViews in source. unbind nulls them and then calls the base unbind.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TopLightWifiScenesFragment_ViewBinding extends BaseTopLightWifiScenesFragment_ViewBinding {
  private TopLightWifiScenesFragment target;

  public TopLightWifiScenesFragment_ViewBinding(TopLightWifiScenesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TopLightWifiScenesFragment target = this.target;
    // Clearing target on the first unbind makes any second call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenesName = null;
    target.scenesContent = null;

    super.unbind();
  }
}
