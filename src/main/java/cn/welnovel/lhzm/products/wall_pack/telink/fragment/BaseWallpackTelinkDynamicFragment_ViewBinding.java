/*
 * ButterKnife binding for the dynamic fragment. The constructor looks up the four required views
 * by id in the source view and assigns them to the fragment's fields; unbind nulls those fields
 * and releases the fragment.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseWallpackTelinkDynamicFragment_ViewBinding implements Unbinder {
  private BaseWallpackTelinkDynamicFragment target;

  public BaseWallpackTelinkDynamicFragment_ViewBinding(BaseWallpackTelinkDynamicFragment target,
      View source) {
    this.target = target;

    target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
    target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseWallpackTelinkDynamicFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchStyle = null;
    target.colorBlockListView = null;
    target.svContent = null;
    target.setColorDesc = null;
  }
}
