/*
 * Binds InductorLampLightFragment's annotated view fields to views found in the source layout and
 * routes clicks on light_open to onButtonClick. The constructor looks up each view by id and fails
 * if one is absent or of the wrong type. unbind nulls every field and detaches the click listener,
 * and it may run only once.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

public class InductorLampLightFragment_ViewBinding implements Unbinder {
  private InductorLampLightFragment target;

  /**
   * Keeps the light_open view so unbind can remove the click listener set on it.
   */
  private View view7f09060c;

  public InductorLampLightFragment_ViewBinding(final InductorLampLightFragment target, View source) {
    this.target = target;

    View view;
    target.brightness_value = Utils.findRequiredViewAsType(source, R.id.brightness_value, "field 'brightness_value'", TextView.class);
    target.birghtness_seekbar = Utils.findRequiredViewAsType(source, R.id.birghtness_seekbar, "field 'birghtness_seekbar'", SeekBar.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
    target.tvCctTips = Utils.findRequiredViewAsType(source, R.id.tv_cct_tips, "field 'tvCctTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.light_open, "field 'light_open' and method 'onButtonClick'");
    target.light_open = Utils.castView(view, R.id.light_open, "field 'light_open'", LinearLayout.class);
    view7f09060c = view;
    // DebouncingOnClickListener drops repeated clicks arriving in quick succession, so rapid taps
    // don't toggle the lamp twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick(clickedView);
      }
    });
    target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
    target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
  }

  @Override
  public void unbind() {
    InductorLampLightFragment target = this.target;
    // A second unbind throws IllegalStateException because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brightness_value = null;
    target.birghtness_seekbar = null;
    target.arcSeekBar = null;
    target.tvCctTips = null;
    target.light_open = null;
    target.colorBlockListViewFix = null;
    target.colorBlockListViewVary = null;

    // Clearing the listener drops the view's reference to target, so the fragment is not kept
    // reachable through the view.
    view7f09060c.setOnClickListener(null);
    view7f09060c = null;
  }
}
