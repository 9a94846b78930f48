/*
 * Binds the CCT fragment's view fields to views of its layout by id and type, and releases them
 * through ButterKnife's Unbinder contract. The constructor fills each field of the target, and
 * unbind nulls the same fields and may run only once.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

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

public class TableLampCctFragment_ViewBinding implements Unbinder {
  private TableLampCctFragment target;

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent from
   * source or the view is not of the given class, naming the field in its message.
   */
  public TableLampCctFragment_ViewBinding(TableLampCctFragment target, View source) {
    this.target = target;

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
    TableLampCctFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset to null, so fragment code that runs after unbind
    // must tolerate null, as the checks on seekbarBrig and the block lists do.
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
