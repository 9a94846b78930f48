/*
 * Binds the seven required views of BaseCCTFragment, from the arc seek bar to the Kelvin label,
 * out of an inflated view, and nulls them again in unbind. No click listeners are attached here,
 * so unbind only clears fields.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

public class BaseCCTFragment_ViewBinding implements Unbinder {
  private BaseCCTFragment target;

  public BaseCCTFragment_ViewBinding(BaseCCTFragment target, View source) {
    this.target = target;

    // Each lookup needs the id in the layout and the view of the named type; the description
    // string names the field in the error that is raised otherwise.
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
    BaseCCTFragment target = this.target;
    // Unbinding twice throws, since the first call cleared target.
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
