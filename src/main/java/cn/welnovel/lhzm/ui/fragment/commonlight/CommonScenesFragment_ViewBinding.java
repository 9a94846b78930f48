/*
 * Butter Knife binding that finds the two scene header TextViews after the base binding has bound
 * its own views, and clears them on unbind before handing over to the base unbind.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesFragment_ViewBinding;

public class CommonScenesFragment_ViewBinding extends BaseScenesFragment_ViewBinding {
  private CommonScenesFragment target;

  public CommonScenesFragment_ViewBinding(CommonScenesFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the view or it is not a TextView.
    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonScenesFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scenesName = null;
    target.scenesContent = null;

    super.unbind();
  }
}
