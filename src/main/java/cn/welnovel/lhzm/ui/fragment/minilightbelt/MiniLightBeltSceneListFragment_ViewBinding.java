package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesFragment_ViewBinding;

/**
 * Generated binding that wires and clears the scene RecyclerView of a
 * MiniLightBeltSceneListFragment on top of the base scene bindings.
 */
public class MiniLightBeltSceneListFragment_ViewBinding extends BaseScenesFragment_ViewBinding {
  private MiniLightBeltSceneListFragment target;

  public MiniLightBeltSceneListFragment_ViewBinding(MiniLightBeltSceneListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Runs after the base constructor and fails at once if the layout has no rc_scenes view.
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MiniLightBeltSceneListFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;

    // The base unbind runs last, after this subclass's own field is cleared.
    super.unbind();
  }
}
