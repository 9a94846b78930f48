/*
 * ButterKnife binder for DownLightWicomCctFragment. Its constructor looks up each @BindView id in
 * the inflated source view and stores the cast view in the matching public field of the target.
 * unbind clears those fields and the target reference so the fragment stops holding the views.
 * Binding must happen before the fragment's init code reads the fields.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class DownLightWicomCctFragment_ViewBinding implements Unbinder {
  private DownLightWicomCctFragment target;

  public DownLightWicomCctFragment_ViewBinding(DownLightWicomCctFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or the view has another type.
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
    target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
    target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
    target.bottomModule = Utils.findRequiredViewAsType(source, R.id.bottom_module, "field 'bottomModule'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivLightBulb = Utils.findRequiredViewAsType(source, R.id.iv_light_bulb, "field 'ivLightBulb'", ImageView.class);
    target.tvCctTips = Utils.findRequiredViewAsType(source, R.id.tv_cct_tips, "field 'tvCctTips'", TextView.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llTempCenter = Utils.findRequiredViewAsType(source, R.id.ll_temp_center, "field 'llTempCenter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownLightWicomCctFragment target = this.target;
    // The target reference is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcSeekBar = null;
    target.colorBlockListViewFix = null;
    target.colorBlockListViewVary = null;
    target.bottomModule = null;
    target.llContent = null;
    target.ivLightBulb = null;
    target.tvCctTips = null;
    target.seekbarBrig = null;
    target.llTempCenter = null;
  }
}
