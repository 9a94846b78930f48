/*
 * ButterKnife binding for the fragment. The constructor looks up each required view in source by
 * id, casts it to the field's type and assigns it to the fragment. It also installs a debounced
 * click listener on the pick-colour image that forwards to onViewClicked. unbind nulls those
 * fields and detaches the listener; it may run only once.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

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

public class BaseBulbLightWifiRGBFragment_ViewBinding implements Unbinder {
  private BaseBulbLightWifiRGBFragment target;

  private View ivPickColorView;

  public BaseBulbLightWifiRGBFragment_ViewBinding(final BaseBulbLightWifiRGBFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pick_color, "field 'ivPickColor' and method 'onViewClicked'");
    target.ivPickColor = Utils.castView(view, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
    // This reference is kept so that unbind can detach the click listener after the fragment's own
    // field has been nulled.
    ivPickColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These are required bindings: if the layout lacks any of these ids, binding throws instead of
    // leaving the field null.
    target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
    target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseBulbLightWifiRGBFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws IllegalStateException.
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
