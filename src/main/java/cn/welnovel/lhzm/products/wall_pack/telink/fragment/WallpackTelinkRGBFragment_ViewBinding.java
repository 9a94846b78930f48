/*
 * Connects the RGB page's brightness bar to its view by id. unbind clears the field and then lets
 * the parent binding clear the base class's fields.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class WallpackTelinkRGBFragment_ViewBinding extends BaseWallpackTelinkRGBFragment_ViewBinding {
  private WallpackTelinkRGBFragment target;

  public WallpackTelinkRGBFragment_ViewBinding(WallpackTelinkRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception naming the field if the id is missing or has another type.
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    WallpackTelinkRGBFragment target = this.target;
    // A repeated unbind throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    super.unbind();
  }
}
