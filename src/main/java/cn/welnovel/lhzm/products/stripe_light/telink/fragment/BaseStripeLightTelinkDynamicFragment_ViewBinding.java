/*
 * ButterKnife binding for the dynamic fragment: the constructor looks up the four required views
 * by id in the source view and stores them in the fragment's public fields, and unbind nulls them.
 * unbind may run once; a second call throws IllegalStateException because the target has already
 * been cleared.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseStripeLightTelinkDynamicFragment_ViewBinding implements Unbinder {
  private BaseStripeLightTelinkDynamicFragment target;

  /**
   * Each lookup fails with the quoted field name if the layout lacks the id or the view has
   * another type.
   */
  public BaseStripeLightTelinkDynamicFragment_ViewBinding(
      BaseStripeLightTelinkDynamicFragment target, View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightTelinkDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated call is caught by the
    // null check above.
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;
  }
}
