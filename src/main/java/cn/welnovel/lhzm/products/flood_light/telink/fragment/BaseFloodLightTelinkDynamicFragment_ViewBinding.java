/*
 * Butter Knife view binding for the base fragment. The constructor finds the four required views
 * in the given root by id, casts them, and assigns them to the target's fields. unbind clears
 * those fields again.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseFloodLightTelinkDynamicFragment_ViewBinding implements Unbinder {
  private BaseFloodLightTelinkDynamicFragment target;

  /**
   * Fails if any of the four ids is missing from the view tree or has the wrong type.
   */
  public BaseFloodLightTelinkDynamicFragment_ViewBinding(BaseFloodLightTelinkDynamicFragment target,
      View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseFloodLightTelinkDynamicFragment target = this.target;
    // A second call fails because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;

  }
}
