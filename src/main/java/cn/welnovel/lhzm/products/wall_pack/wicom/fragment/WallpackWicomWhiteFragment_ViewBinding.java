/*
 * Connects WallpackWicomWhiteFragment's slider and percent label to their views in the layout, and
 * clears them again in unbind. Either view missing or of the wrong type fails binding with the
 * field name in the message.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class WallpackWicomWhiteFragment_ViewBinding implements Unbinder {
  private WallpackWicomWhiteFragment target;

  public WallpackWicomWhiteFragment_ViewBinding(WallpackWicomWhiteFragment target, View source) {
    this.target = target;

    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    WallpackWicomWhiteFragment target = this.target;
    // Clearing target on the first unbind makes a second call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
