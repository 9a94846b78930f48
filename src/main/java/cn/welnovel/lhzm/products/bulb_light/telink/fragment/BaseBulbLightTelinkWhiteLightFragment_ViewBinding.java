/*
 * Binds the white-light fragment's six view fields from an inflated layout and releases them
 * again. The constructor looks each view up by resource id and casts it to the field's type.
 * unbind nulls the same fields so the fragment stops holding its views. A second unbind throws,
 * because the first one already cleared the stored target.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseBulbLightTelinkWhiteLightFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value here is what marks the bindings as
   * already released.
   */
  private BaseBulbLightTelinkWhiteLightFragment target;

  public BaseBulbLightTelinkWhiteLightFragment_ViewBinding(BaseBulbLightTelinkWhiteLightFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife fails at bind time if the id is missing from the layout
    // or the view has another type, and the quoted field name appears in the message.
    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvProgressTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_two, "field 'tvProgressTwo'", TextView.class);
    target.fl_vertical = Utils.findRequiredViewAsType(source, R.id.fl_vertical, "field 'fl_vertical'", FrameLayout.class);
    target.rl_transverse = Utils.findRequiredViewAsType(source, R.id.rl_transverse, "field 'rl_transverse'", RelativeLayout.class);
    target.brightnessControlView = Utils.findRequiredViewAsType(source, R.id.brightnesscontrolview, "field 'brightnessControlView'", BrightnessControlView.class);
  }

  @Override
  public void unbind() {
    BaseBulbLightTelinkWhiteLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
    target.tvProgressTwo = null;
    target.fl_vertical = null;
    target.rl_transverse = null;
    target.brightnessControlView = null;
  }
}
