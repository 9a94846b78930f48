/*
 * Binds MiniLightBeltDynamicFragment's speed and brightness seek bars to their layout views. The
 * base binding runs first and binds the inherited views. On unbind, these two fields are nulled
 * before the base unbind clears its own.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseDynamicFragment_ViewBinding;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;
import cn.welnovel.lhzm.widget.SeekBarSpeedView;

public class MiniLightBeltDynamicFragment_ViewBinding extends BaseDynamicFragment_ViewBinding {
  private MiniLightBeltDynamicFragment target;

  public MiniLightBeltDynamicFragment_ViewBinding(MiniLightBeltDynamicFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // message names the field.
    target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", SeekBarSpeedView.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", SeekBarBrightnessView.class);
  }

  @Override
  public void unbind() {
    MiniLightBeltDynamicFragment target = this.target;
    // Unbinding twice throws instead of clearing silently, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarSpeed = null;
    target.seekbarBrightness = null;

    super.unbind();
  }
}
