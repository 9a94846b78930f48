/*
 * Wires the brightness slider and its percentage label to the white-light fragment's fields by id.
 * unbind clears both.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseWallpackTelinkWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseWallpackTelinkWhiteLightFragment target;

  public BaseWallpackTelinkWhiteLightFragment_ViewBinding(
      BaseWallpackTelinkWhiteLightFragment target, View source) {
    this.target = target;

    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseWallpackTelinkWhiteLightFragment target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
