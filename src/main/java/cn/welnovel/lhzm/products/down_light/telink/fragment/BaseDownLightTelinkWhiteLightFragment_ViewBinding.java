/*
 * Binds and releases the two views a white-light fragment uses: the constructor looks them up in
 * the inflated layout and stores them on the fragment, and unbind clears them so the fragment
 * keeps no view references after its view is gone.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseDownLightTelinkWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseDownLightTelinkWhiteLightFragment target;

  public BaseDownLightTelinkWhiteLightFragment_ViewBinding(
      BaseDownLightTelinkWhiteLightFragment target, View source) {
    this.target = target;

    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseDownLightTelinkWhiteLightFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
