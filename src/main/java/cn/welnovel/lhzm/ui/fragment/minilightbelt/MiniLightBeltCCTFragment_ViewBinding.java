/*
 * Adds the subclass's brightness bar to the base CCT binding. The base constructor runs first and
 * binds the inherited views. unbind clears this class's field, then calls super.unbind, so both
 * levels are released.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseCCTFragment_ViewBinding;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;

public class MiniLightBeltCCTFragment_ViewBinding extends BaseCCTFragment_ViewBinding {
  private MiniLightBeltCCTFragment target;

  public MiniLightBeltCCTFragment_ViewBinding(MiniLightBeltCCTFragment target, View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrightnessView = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightnessView'", SeekBarBrightnessView.class);
  }

  @Override
  public void unbind() {
    MiniLightBeltCCTFragment target = this.target;
    if (target == null) {
      // On a second call this throws before super.unbind runs.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.seekbarBrightnessView = null;

    super.unbind();
  }
}
