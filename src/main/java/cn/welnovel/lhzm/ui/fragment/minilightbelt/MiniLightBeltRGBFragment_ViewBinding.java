/*
 * Adds MiniLightBeltRGBFragment's brightness seek bar to the base RGB binding. The base binds its
 * views first, and on unbind this field is nulled before the base clears its own.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseRGBFragment_ViewBinding;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;

public class MiniLightBeltRGBFragment_ViewBinding extends BaseRGBFragment_ViewBinding {
  private MiniLightBeltRGBFragment target;

  public MiniLightBeltRGBFragment_ViewBinding(MiniLightBeltRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrightnessView = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightnessView'", SeekBarBrightnessView.class);
  }

  @Override
  public void unbind() {
    MiniLightBeltRGBFragment target = this.target;
    // A second unbind throws, and it does so before the base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrightnessView = null;

    super.unbind();
  }
}
