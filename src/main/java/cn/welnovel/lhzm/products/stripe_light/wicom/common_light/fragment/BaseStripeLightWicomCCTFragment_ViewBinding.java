/*
 * Binds the seven views of the colour-temperature fragment's layout to its public fields and
 * clears them again. The constructor looks up each id in the given source view and casts it to the
 * field's type, throwing if one is missing or of the wrong type. No listeners are attached here;
 * the fragment wires them itself in initListener. unbind may run once: a second call throws
 * IllegalStateException.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

public class BaseStripeLightWicomCCTFragment_ViewBinding implements Unbinder {
  private BaseStripeLightWicomCCTFragment target;

  /**
   * The source must be the inflated fragment layout, since every id is required.
   */
  public BaseStripeLightWicomCCTFragment_ViewBinding(BaseStripeLightWicomCCTFragment target,
      View source) {
    this.target = target;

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
    // Clears the stored target before nulling the fields, so a second unbind fails fast instead of
    // running again.
    BaseStripeLightWicomCCTFragment target = this.target;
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
