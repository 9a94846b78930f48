/*
 * ButterKnife binding for HZColoredLightFragment: the constructor looks up each of the five views
 * by id in source and assigns it to the matching fragment field. unbind nulls those fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LampNumberView;
import cn.welnovel.lhzm.widget.LinearColorPicker;
import cn.welnovel.lhzm.widget.SeekBarCommonView;

public class HZColoredLightFragment_ViewBinding implements Unbinder {
  private HZColoredLightFragment target;

  public HZColoredLightFragment_ViewBinding(HZColoredLightFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different class,
    // naming the quoted field in the message.
    target.lampNumberView = Utils.findRequiredViewAsType(source, R.id.lampNumberView, "field 'lampNumberView'", LampNumberView.class);
    target.lampNumberView2 = Utils.findRequiredViewAsType(source, R.id.lampNumberView2, "field 'lampNumberView2'", LampNumberView.class);
    target.colorPicler = Utils.findRequiredViewAsType(source, R.id.colorPicler, "field 'colorPicler'", LinearColorPicker.class);
    target.seekbarTrans = Utils.findRequiredViewAsType(source, R.id.seekbar_trans, "field 'seekbarTrans'", SeekBarCommonView.class);
    target.seekbarBrigh = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbarBrigh'", SeekBarCommonView.class);
  }

  @Override
  public void unbind() {
    HZColoredLightFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lampNumberView = null;
    target.lampNumberView2 = null;
    target.colorPicler = null;
    target.seekbarTrans = null;
    target.seekbarBrigh = null;
  }
}
