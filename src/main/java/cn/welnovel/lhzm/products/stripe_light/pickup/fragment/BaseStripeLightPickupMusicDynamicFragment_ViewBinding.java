/*
 * ButterKnife binding for the fragment. The constructor looks up the four required views by id in
 * the inflated layout and assigns them to the target's fields, failing if any is missing or of the
 * wrong type. unbind nulls the same fields and drops the target.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseStripeLightPickupMusicDynamicFragment_ViewBinding implements Unbinder {
  private BaseStripeLightPickupMusicDynamicFragment target;

  public BaseStripeLightPickupMusicDynamicFragment_ViewBinding(
      BaseStripeLightPickupMusicDynamicFragment target, View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightPickupMusicDynamicFragment target = this.target;
    // The target reference is cleared on the first call, so any second unbind fails here rather
    // than touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;
  }
}
