/*
 * Extends the base light-activity binding with three guide views for MiniLightBeltActivity. The
 * super constructor binds the base views first, then this class looks up its own required views.
 * unbind clears these three fields before delegating to the base unbind.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity_ViewBinding;

public class MiniLightBeltActivity_ViewBinding extends BaseCommonLightActivity_ViewBinding {
  private MiniLightBeltActivity target;

  public MiniLightBeltActivity_ViewBinding(MiniLightBeltActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MiniLightBeltActivity_ViewBinding(MiniLightBeltActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvGuideNext = Utils.findRequiredViewAsType(source, R.id.tv_guide_next, "field 'tvGuideNext'", TextView.class);
    target.rlGuideSetting = Utils.findRequiredViewAsType(source, R.id.rl_guide_setting, "field 'rlGuideSetting'", RelativeLayout.class);
    target.cancelGuide = Utils.findRequiredViewAsType(source, R.id.cancel_guide, "field 'cancelGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    MiniLightBeltActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuideNext = null;
    target.rlGuideSetting = null;
    target.cancelGuide = null;

    // The base unbind runs last, after this class has cleared its own fields, and it checks its
    // own target separately.
    super.unbind();
  }
}
