/*
 * Binds the brightness page's scroll slider and percent label by id. unbind nulls both fields, and
 * a second unbind throws.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

/**
 * 面板灯white灯
 */
public class BasePanelLightTelinkWhiteLightFragment_ViewBinding implements Unbinder {
  private BasePanelLightTelinkWhiteLightFragment target;

  public BasePanelLightTelinkWhiteLightFragment_ViewBinding(
      BasePanelLightTelinkWhiteLightFragment target, View source) {
    this.target = target;

    // Required lookups fail when the id is missing from the layout.
    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BasePanelLightTelinkWhiteLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
