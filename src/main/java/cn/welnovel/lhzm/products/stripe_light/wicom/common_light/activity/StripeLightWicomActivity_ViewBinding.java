/*
 * Adds three guide views of StripeLightWicomActivity on top of the base binding. Each view is
 * found by id and cast to its type, and a missing view fails at bind time. unbind clears these
 * fields before letting the base class clear its own.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightWicomActivity_ViewBinding extends BaseStripeLightWicomActivity_ViewBinding {
  private StripeLightWicomActivity target;

  public StripeLightWicomActivity_ViewBinding(StripeLightWicomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightWicomActivity_ViewBinding(StripeLightWicomActivity target, View source) {
    // The base binding runs first, so the base fields are set before the guide views are looked
    // up.
    super(target, source);

    this.target = target;

    target.tvGuideNext = Utils.findRequiredViewAsType(source, R.id.tv_guide_next, "field 'tvGuideNext'", TextView.class);
    target.rlGuideSetting = Utils.findRequiredViewAsType(source, R.id.rl_guide_setting, "field 'rlGuideSetting'", RelativeLayout.class);
    target.cancelGuide = Utils.findRequiredViewAsType(source, R.id.cancel_guide, "field 'cancelGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    StripeLightWicomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuideNext = null;
    target.rlGuideSetting = null;
    target.cancelGuide = null;

    // This class keeps its own target reference, so the base class's reference must be cleared by
    // its own unbind.
    super.unbind();
  }
}
