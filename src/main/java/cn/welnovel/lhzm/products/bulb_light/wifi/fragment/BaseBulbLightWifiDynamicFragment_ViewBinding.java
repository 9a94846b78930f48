/*
 * Binds the fragment's four @BindView fields to views found by id under the given root. Each
 * lookup is required and fails if the view is missing or of the wrong type. unbind sets the same
 * fields back to null.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseBulbLightWifiDynamicFragment_ViewBinding implements Unbinder {
  private BaseBulbLightWifiDynamicFragment target;

  public BaseBulbLightWifiDynamicFragment_ViewBinding(BaseBulbLightWifiDynamicFragment target,
      View source) {
    // The target is kept so unbind can clear the same fragment's fields.
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseBulbLightWifiDynamicFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;
  }
}
