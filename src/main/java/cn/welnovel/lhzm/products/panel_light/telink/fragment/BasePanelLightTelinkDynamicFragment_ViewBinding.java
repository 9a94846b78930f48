/*
 * Butter Knife view binding: the constructor looks up the fragment's four annotated views in the
 * source view and assigns them to the target. unbind nulls those fields and the target reference,
 * so a second unbind throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BasePanelLightTelinkDynamicFragment_ViewBinding implements Unbinder {
  private BasePanelLightTelinkDynamicFragment target;

  public BasePanelLightTelinkDynamicFragment_ViewBinding(BasePanelLightTelinkDynamicFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when a view is missing or has another
    // type; the quoted field name appears in that message.
    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BasePanelLightTelinkDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;
  }
}
