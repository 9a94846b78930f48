/*
 * ButterKnife binding for the fragment: the constructor finds four views by id in the source view
 * and assigns them to the fragment's public fields, with findRequiredViewAsType throwing when a
 * view is absent or of the wrong type. unbind sets those fields back to null.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseStripeLightWicomDynamicFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWicomDynamicFragment target;

  public BaseStripeLightWicomDynamicFragment_ViewBinding(
      BaseStripeLightWicomDynamicFragment target, View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightWicomDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the binding single-use; a second unbind throws
    // IllegalStateException.
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;
  }
}
