/*
 * Looks up the three views used by ColorPickerMergeView in a source view, stores them in its
 * fields, and clears those fields again on unbind.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ColorPickerMergeView_ViewBinding implements Unbinder {
  private ColorPickerMergeView target;

  public ColorPickerMergeView_ViewBinding(ColorPickerMergeView target) {
    // The target itself is the view that gets searched.
    this(target, target);
  }

  public ColorPickerMergeView_ViewBinding(ColorPickerMergeView target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or names a view of another type, so the layout must
    // contain all three.
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView2.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.seekbar_cct_lum = Utils.findRequiredViewAsType(source, R.id.seekbar_cct_lum, "field 'seekbar_cct_lum'", SeekBar.class);
  }

  @Override
  public void unbind() {
    ColorPickerMergeView target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPickerView = null;
    target.seekbar = null;
    target.seekbar_cct_lum = null;
  }
}
