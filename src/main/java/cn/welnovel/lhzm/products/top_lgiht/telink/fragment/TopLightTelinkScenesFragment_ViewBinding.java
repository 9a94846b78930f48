/*
 * Binds the scene name and content text views of TopLightTelinkScenesFragment after the parent
 * binding has bound its own views, and clears them on unbind. Both lookups are required, so a
 * layout without either id makes construction fail.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TopLightTelinkScenesFragment_ViewBinding extends BaseTopLightTelinkScenesFragment_ViewBinding {
  private TopLightTelinkScenesFragment target;

  public TopLightTelinkScenesFragment_ViewBinding(TopLightTelinkScenesFragment target, View source) {
    super(target, source);
    this.target = target;

    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TopLightTelinkScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw; this class clears its own fields before
    // super.unbind clears the parent's.
    this.target = null;

    target.scenesName = null;
    target.scenesContent = null;

    super.unbind();
  }
}
