/*
 * ButterKnife binding for BaseStripeLightProCCTFragment. The constructor finds each view by id in
 * the inflated layout and assigns it to the fragment's public fields, and unbind sets them back to
 * null. Each lookup is required, so a layout lacking any of the seven ids fails at bind time
 * instead of leaving a null field.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

public class BaseStripeLightProCCTFragment_ViewBinding implements Unbinder {
  private BaseStripeLightProCCTFragment target;

  public BaseStripeLightProCCTFragment_ViewBinding(BaseStripeLightProCCTFragment target,
      View source) {
    this.target = target;

    // Every layout returned by a subclass's getLayout must contain all seven of these ids with
    // matching view types.
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
    target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
    target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
    target.bottomModule = Utils.findRequiredViewAsType(source, R.id.bottom_module, "field 'bottomModule'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivLightBulb = Utils.findRequiredViewAsType(source, R.id.iv_light_bulb, "field 'ivLightBulb'", ImageView.class);
    target.tvCctTips = Utils.findRequiredViewAsType(source, R.id.tv_cct_tips, "field 'tvCctTips'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseStripeLightProCCTFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcSeekBar = null;
    target.colorBlockListViewFix = null;
    target.colorBlockListViewVary = null;
    target.bottomModule = null;
    target.llContent = null;
    target.ivLightBulb = null;
    target.tvCctTips = null;
  }
}
