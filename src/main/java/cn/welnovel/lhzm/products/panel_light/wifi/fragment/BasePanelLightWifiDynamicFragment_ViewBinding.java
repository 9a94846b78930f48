/*
 * Assigns the four view fields of BasePanelLightWifiDynamicFragment from a root view by id, and
 * nulls them again on unbind.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BasePanelLightWifiDynamicFragment_ViewBinding implements Unbinder {
  private BasePanelLightWifiDynamicFragment target;

  public BasePanelLightWifiDynamicFragment_ViewBinding(BasePanelLightWifiDynamicFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or of another type, so
    // getLayout's layout must contain all four views.
    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BasePanelLightWifiDynamicFragment target = this.target;
    // Target is nulled on the first unbind, so a second call throws; afterwards the fragment's
    // view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;
  }
}
