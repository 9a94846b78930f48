/*
 * Binds this screen's guide views by resource id after the base binding has bound its own views.
 * unbind clears them again and throws if it is called a second time.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StripeLightPickupMusicActivity_ViewBinding extends BaseStripeLightPickupMusicActivity_ViewBinding {
  private StripeLightPickupMusicActivity target;

  public StripeLightPickupMusicActivity_ViewBinding(StripeLightPickupMusicActivity target) {
    // Without an explicit view, the window's decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public StripeLightPickupMusicActivity_ViewBinding(StripeLightPickupMusicActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvGuideNext = Utils.findRequiredViewAsType(source, R.id.tv_guide_next, "field 'tvGuideNext'", TextView.class);
    target.rlGuideSetting = Utils.findRequiredViewAsType(source, R.id.rl_guide_setting, "field 'rlGuideSetting'", RelativeLayout.class);
    target.cancelGuide = Utils.findRequiredViewAsType(source, R.id.cancel_guide, "field 'cancelGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    StripeLightPickupMusicActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call fails instead of
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGuideNext = null;
    target.rlGuideSetting = null;
    target.cancelGuide = null;

    super.unbind();
  }
}
