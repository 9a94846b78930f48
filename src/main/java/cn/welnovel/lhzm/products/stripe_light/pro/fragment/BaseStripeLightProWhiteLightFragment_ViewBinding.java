/*
 * Connects the views of a white-light layout to the fields of a
 * BaseStripeLightProWhiteLightFragment and later releases them. The constructor looks up seven
 * views by id in the given root view and stores each one, cast to its field type, in the fragment.
 * unbind clears the same fields and may run only once per binding.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseStripeLightProWhiteLightFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a non-null value means the bindings are still
   * live.
   */
  private BaseStripeLightProWhiteLightFragment target;

  public BaseStripeLightProWhiteLightFragment_ViewBinding(
      BaseStripeLightProWhiteLightFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the inflated layout or the view is
    // of another class, so a layout change fails here rather than later with a null field.
    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvProgressTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_two, "field 'tvProgressTwo'", TextView.class);
    target.fl_vertical = Utils.findRequiredViewAsType(source, R.id.fl_vertical, "field 'fl_vertical'", FrameLayout.class);
    target.rl_transverse = Utils.findRequiredViewAsType(source, R.id.rl_transverse, "field 'rl_transverse'", RelativeLayout.class);
    target.rl_controller = Utils.findRequiredViewAsType(source, R.id.rl_controller, "field 'rl_controller'", RelativeLayout.class);
    target.brightnesscontrolview = Utils.findRequiredViewAsType(source, R.id.brightnesscontrolview, "field 'brightnesscontrolview'", BrightnessControlView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightProWhiteLightFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields.
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
    target.tvProgressTwo = null;
    target.fl_vertical = null;
    target.rl_transverse = null;
    target.rl_controller = null;
    target.brightnesscontrolview = null;
  }
}
