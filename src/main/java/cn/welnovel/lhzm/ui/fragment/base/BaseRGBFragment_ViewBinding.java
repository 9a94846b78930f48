/*
 * Binds the fragment's views: each required view is looked up in the source layout and cast into
 * the matching public field, and the pick-color image gets a debouncing click listener that
 * forwards to onViewClicked. unbind reverses this by nulling the fields and detaching the
 * listener, and a second unbind throws because the target reference is cleared on the first.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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

public class BaseRGBFragment_ViewBinding implements Unbinder {
  private BaseRGBFragment target;

  /**
   * Kept so unbind can remove the click listener after the target field is nulled.
   */
  private View ivPickColorView;

  public BaseRGBFragment_ViewBinding(final BaseRGBFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view, so every bound layout must contain it.
    view = Utils.findRequiredView(source, R.id.iv_pick_color, "field 'ivPickColor' and method 'onViewClicked'");
    target.ivPickColor = Utils.castView(view, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
    ivPickColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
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
    BaseRGBFragment target = this.target;
    // The null check makes unbinding one-shot: a repeated call fails instead of silently doing
    // nothing.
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
