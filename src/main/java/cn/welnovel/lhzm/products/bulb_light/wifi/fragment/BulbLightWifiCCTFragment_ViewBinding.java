/*
 * Binds this fragment's brightness bar and temperature-centre row by view id, after the base
 * binding has bound its own views. unbind clears both fields and then hands off to the base.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BulbLightWifiCCTFragment_ViewBinding extends BaseBulbLightWifiCCTFragment_ViewBinding {
  private BulbLightWifiCCTFragment target;

  public BulbLightWifiCCTFragment_ViewBinding(BulbLightWifiCCTFragment target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws if the layout lacks the id or the view has another type,
    // so the layout must contain both views.
    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    target.llTempCenter = Utils.findRequiredViewAsType(source, R.id.ll_temp_center, "field 'llTempCenter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BulbLightWifiCCTFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;
    target.llTempCenter = null;

    // The base class clears its fields after this class clears its own.
    super.unbind();
  }
}
