/*
 * Butter Knife binding for the RGB fragment: it looks up each required view in the inflated
 * layout, stores it in the fragment's fields, and routes clicks on the pick-colour icon to
 * onViewClicked. unbind reverses this once, clearing the fields and the listener.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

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

public class BaseWallpackTelinkRGBFragment_ViewBinding implements Unbinder {
  private BaseWallpackTelinkRGBFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View ivPickColorView;

  public BaseWallpackTelinkRGBFragment_ViewBinding(BaseWallpackTelinkRGBFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_pick_color, "field 'ivPickColor' and method 'onViewClicked'");
    target.ivPickColor = Utils.castView(view, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
    ivPickColorView = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment.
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
    BaseWallpackTelinkRGBFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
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
