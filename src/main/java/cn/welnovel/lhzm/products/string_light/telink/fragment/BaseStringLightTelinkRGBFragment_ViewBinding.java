/*
 * Fills the fragment's annotated view fields by resource id from the inflated root, and wires the
 * pick-colour image to onViewClicked through a debouncing click listener. unbind undoes this: it
 * nulls each bound field and removes the click listener. A second unbind throws
 * IllegalStateException because target is already null.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

public class BaseStringLightTelinkRGBFragment_ViewBinding implements Unbinder {
  private BaseStringLightTelinkRGBFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the fragment's own field
   * has been nulled.
   */
  private View ivPickColorView;

  public BaseStringLightTelinkRGBFragment_ViewBinding(BaseStringLightTelinkRGBFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so every layout returned by
    // getLayout must contain all six ids.
    view = Utils.findRequiredView(source, R.id.iv_pick_color, "field 'ivPickColor' and method 'onViewClicked'");
    target.ivPickColor = Utils.castView(view, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
    ivPickColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
    target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseStringLightTelinkRGBFragment target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail at once
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPickColor = null;
    target.colorBlockListViewFix = null;
    target.colorBlockListViewVary = null;
    target.colorPickerView = null;
    target.arcSeekBar = null;
    target.llContent = null;

    ivPickColorView.setOnClickListener(null);
    ivPickColorView = null;
  }
}
