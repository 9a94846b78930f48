/*
 * Binds CommonRGBFragment's brightness seek bar on top of the base RGB binding and clears it on
 * unbind; a missing or mistyped view throws at bind time.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseRGBFragment_ViewBinding;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class CommonRGBFragment_ViewBinding extends BaseRGBFragment_ViewBinding {
  private CommonRGBFragment target;

  public CommonRGBFragment_ViewBinding(CommonRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    CommonRGBFragment target = this.target;
    // Unbinding twice throws; the own field is nulled before the base fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
    super.unbind();
  }
}
