/*
 * ButterKnife binding for WifiLightRGBFragment: after the base binding runs, the constructor looks
 * up the brightness slider by id and fails if it is missing or of another type. unbind clears that
 * field, throws if it is called twice, then calls the base unbind.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseRGBFragment_ViewBinding;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class WifiLightRGBFragment_ViewBinding extends BaseRGBFragment_ViewBinding {
  private WifiLightRGBFragment target;

  public WifiLightRGBFragment_ViewBinding(WifiLightRGBFragment target, View source) {
    super(target, source);

    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    WifiLightRGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    super.unbind();
  }
}
