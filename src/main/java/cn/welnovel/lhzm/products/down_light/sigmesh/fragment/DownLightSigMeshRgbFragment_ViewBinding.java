/*
 * Binds the fragment's seven @BindView fields to views in its inflated layout and releases them
 * again. The constructor looks up each view by id and type through ButterKnife's
 * Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong type. unbind
 * nulls every field and clears the stored target, so the fields must not be used after it, and a
 * second call throws.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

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

public class DownLightSigMeshRgbFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, where null marks the binding as already released.
   */
  private DownLightSigMeshRgbFragment target;

  public DownLightSigMeshRgbFragment_ViewBinding(DownLightSigMeshRgbFragment target, View source) {
    this.target = target;

    target.ivPickColor = Utils.findRequiredViewAsType(source, R.id.iv_pick_color, "field 'ivPickColor'", ImageView.class);
    target.colorBlockListViewFix = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewFix, "field 'colorBlockListViewFix'", ColorBlockListView.class);
    target.colorBlockListViewVary = Utils.findRequiredViewAsType(source, R.id.colorBlockListViewVary, "field 'colorBlockListViewVary'", ColorBlockListView.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.colorPickerView, "field 'colorPickerView'", ColorPickerView.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.rgb_seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    DownLightSigMeshRgbFragment target = this.target;
    // Rejects a second unbind, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields lets the guard above catch any later call.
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
