/*
 * Attaches a SigMeshRgbFragment to its layout's views by resource id, filling its colour picker,
 * palette, arc and brightness fields in the constructor. unbind later nulls the same fields.
 * Binding must happen before the fragment's init reads these fields, and unbind may run only once.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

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

public class SigMeshRgbFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind, which uses null to detect a repeated call.
   */
  private SigMeshRgbFragment target;

  public SigMeshRgbFragment_ViewBinding(SigMeshRgbFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or has an unexpected type, so an
    // incomplete layout fails during binding.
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
    SigMeshRgbFragment target = this.target;
    // Calling unbind twice throws here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding releases the fragment, then the fragment's view fields are
    // nulled so it no longer keeps the old views alive.
    this.target = null;

    target.ivPickColor = null;
    target.colorBlockListViewFix = null;
    target.colorBlockListViewVary = null;
    target.colorPickerView = null;
    target.arcSeekBar = null;
    target.llContent = null;
    target.seekbarBrig = null;
  }
}
