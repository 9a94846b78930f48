/*
 * Butter Knife binding for the colour-light fragment. The constructor finds seven views in the
 * inflated layout by id and assigns them to the fragment's public fields; findRequiredViewAsType
 * throws if a view is missing or has a different type. unbind clears those fields and may be
 * called only once per binding.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public class TableLampRgbFragment_ViewBinding implements Unbinder {
  private TableLampRgbFragment target;

  public TableLampRgbFragment_ViewBinding(TableLampRgbFragment target, View source) {
    this.target = target;

    target.ivPickColor = Utils.findRequiredViewAsType(source, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
    target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
    target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    TableLampRgbFragment target = this.target;
    // The cleared target marks the binding as spent, so a second unbind fails here instead of
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references; code reading them afterwards
    // must check for null, as onStateChange does for the slider.
    target.ivPickColor = null;
    target.colorBlockListViewFix = null;
    target.colorBlockListViewVary = null;
    target.colorPickerView = null;
    target.arcSeekBar = null;
    target.llContent = null;
    target.seekbarBrig = null;
  }
}
