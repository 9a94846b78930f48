/*
 * Binds the two scene text views of StripeLightTelinkScenesFragment to its fields after the parent
 * binding has run. On unbind it clears them, then hands over to the parent's unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightTelinkScenesFragment_ViewBinding extends BaseStripeLightTelinkScenesFragment_ViewBinding {
  private StripeLightTelinkScenesFragment target;

  public StripeLightTelinkScenesFragment_ViewBinding(StripeLightTelinkScenesFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    StripeLightTelinkScenesFragment target = this.target;
    // A second unbind finds target already nulled and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenesName = null;
    target.scenesContent = null;

    // Subclass fields are cleared before the parent clears the fields it bound, the reverse of the
    // constructor's order.
    super.unbind();
  }
}
