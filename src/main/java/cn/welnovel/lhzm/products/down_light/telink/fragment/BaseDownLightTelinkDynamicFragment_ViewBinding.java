/*
 * Connects a BaseDownLightTelinkDynamicFragment to its inflated layout: the constructor looks up
 * four required views by id and assigns them to the fragment's fields, and unbind later sets those
 * fields back to null. Each lookup throws if the id is missing or the view has the wrong type.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseDownLightTelinkDynamicFragment_ViewBinding implements Unbinder {
  private BaseDownLightTelinkDynamicFragment target;

  public BaseDownLightTelinkDynamicFragment_ViewBinding(
      BaseDownLightTelinkDynamicFragment target, View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseDownLightTelinkDynamicFragment target = this.target;
    // A binding can be cleared only once, because target is nulled on the first call and a second
    // call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;
  }
}
