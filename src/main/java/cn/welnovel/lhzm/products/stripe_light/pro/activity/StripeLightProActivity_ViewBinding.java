/*
 * Binds the guide views of StripeLightProActivity on top of the bindings its parent class sets up.
 * The parent constructor runs first with the same source view, and then this class fills the three
 * guide fields without attaching listeners. unbind clears those fields before delegating to the
 * parent's unbind, and throws if it is called twice.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightProActivity_ViewBinding extends BaseStripeLightProActivity_ViewBinding {
  /**
   * This class's own reference to the activity; unbind sets it to null to detect a second call.
   */
  private StripeLightProActivity target;

  @UiThread
  public StripeLightProActivity_ViewBinding(StripeLightProActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StripeLightProActivity_ViewBinding(StripeLightProActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or if the view is not of the given class.
    target.tvGuideNext = Utils.findRequiredViewAsType(source, R.id.tv_guide_next, "field 'tvGuideNext'", TextView.class);
    target.rlGuideSetting = Utils.findRequiredViewAsType(source, R.id.rl_guide_setting, "field 'rlGuideSetting'", RelativeLayout.class);
    target.cancelGuide = Utils.findRequiredViewAsType(source, R.id.cancel_guide, "field 'cancelGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    StripeLightProActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuideNext = null;
    target.rlGuideSetting = null;
    target.cancelGuide = null;

    // Parent bindings are released last, after this class's own fields.
    super.unbind();
  }
}
