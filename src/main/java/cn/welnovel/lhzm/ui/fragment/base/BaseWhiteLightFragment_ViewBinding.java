/*
 * Wires BaseWhiteLightFragment's slider and percentage label from an inflated view and releases
 * them again on unbind; findRequiredViewAsType fails if either id is missing or has the wrong
 * type.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseWhiteLightFragment_ViewBinding implements Unbinder {
  private BaseWhiteLightFragment target;

  public BaseWhiteLightFragment_ViewBinding(BaseWhiteLightFragment target, View source) {
    this.target = target;

    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseWhiteLightFragment target = this.target;
    // A second unbind throws, because the target reference is cleared before the fragment's view
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
