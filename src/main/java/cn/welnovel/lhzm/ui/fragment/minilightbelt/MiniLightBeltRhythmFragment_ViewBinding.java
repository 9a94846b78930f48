package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseRhythmFragment_ViewBinding;
import cn.welnovel.lhzm.widget.RhythmModeView;

/**
 * Generated binding that wires and clears the mode picker of a MiniLightBeltRhythmFragment on top
 * of the base rhythm bindings.
 */
public class MiniLightBeltRhythmFragment_ViewBinding extends BaseRhythmFragment_ViewBinding {
  private MiniLightBeltRhythmFragment target;

  public MiniLightBeltRhythmFragment_ViewBinding(MiniLightBeltRhythmFragment target, View source) {
    super(target, source);

    this.target = target;

    // Runs after the base constructor, so the inherited views are already bound, and fails at once
    // if the layout lacks rhythm_mode.
    target.rhythmMode = Utils.findRequiredViewAsType(source, R.id.rhythm_mode, "field 'rhythmMode'", RhythmModeView.class);
  }

  @Override
  public void unbind() {
    MiniLightBeltRhythmFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before the base unbind clears the inherited ones.
    target.rhythmMode = null;

    super.unbind();
  }
}
