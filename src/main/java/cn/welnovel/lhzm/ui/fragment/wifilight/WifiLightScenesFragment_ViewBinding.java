/*
 * ButterKnife view binding for the scenes fragment: after the base binding runs, it looks up the
 * two scene text views in the source view and stores them on the fragment. unbind clears them
 * again and then calls the base unbind.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesFragment_ViewBinding;

public class WifiLightScenesFragment_ViewBinding extends BaseScenesFragment_ViewBinding {
  private WifiLightScenesFragment target;

  public WifiLightScenesFragment_ViewBinding(WifiLightScenesFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with this id or the view has the
    // wrong type.
    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiLightScenesFragment target = this.target;
    // A second unbind throws, because the target reference was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenesName = null;
    target.scenesContent = null;

    super.unbind();
  }
}
