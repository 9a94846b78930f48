/*
 * Butter Knife view binding for WifiLightCCTFragment. The constructor lets the base binding bind
 * its views, then looks up the brightness seek bar and the centre temperature row. unbind clears
 * these two fields before the base unbind runs.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseCCTFragment_ViewBinding;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class WifiLightCCTFragment_ViewBinding extends BaseCCTFragment_ViewBinding {
    private WifiLightCCTFragment target;

    public WifiLightCCTFragment_ViewBinding(WifiLightCCTFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the view is missing from the layout or has another
        // type.
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llTempCenter = Utils.findRequiredViewAsType(source, R.id.ll_temp_center, "field 'llTempCenter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WifiLightCCTFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
        target.llTempCenter = null;

        super.unbind();
    }
}
