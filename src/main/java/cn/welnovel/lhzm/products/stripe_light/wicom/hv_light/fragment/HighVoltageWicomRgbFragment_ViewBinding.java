/*
 * Copies eight views from an inflated layout onto the fields of a HighVoltageWicomRgbFragment, and
 * clears them again later. The constructor looks up each view by its resource id under the given
 * source view, and unbind nulls the same fields; unbind must follow construction and may run only
 * once.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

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
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public class HighVoltageWicomRgbFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private HighVoltageWicomRgbFragment target;

  public HighVoltageWicomRgbFragment_ViewBinding(HighVoltageWicomRgbFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the stated class.
    target.ivPickColor = Utils.findRequiredViewAsType(source, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
    target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
    target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.test_rgb = Utils.findRequiredViewAsType(source, R.id.test_rgb, "field 'test_rgb'", TextView.class);
  }

  @Override
  public void unbind() {
    HighVoltageWicomRgbFragment target = this.target;
    // A second unbind call lands here and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references keeps the fragment from holding views of a layout it no longer
    // uses.
    target.ivPickColor = null;
    target.colorBlockListViewFix = null;
    target.colorBlockListViewVary = null;
    target.colorPickerView = null;
    target.arcSeekBar = null;
    target.llContent = null;
    target.seekbarBrig = null;
    target.test_rgb = null;
  }
}
