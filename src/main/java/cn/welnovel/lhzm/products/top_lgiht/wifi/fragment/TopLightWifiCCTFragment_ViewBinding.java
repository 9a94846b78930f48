/*
 * Binds the CCT fragment's brightness bar and temperature-centre row from the inflated view after
 * the base binding runs, and clears both on unbind.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class TopLightWifiCCTFragment_ViewBinding extends BaseTopLightWifiCCTFragment_ViewBinding {
    private TopLightWifiCCTFragment target;

    public TopLightWifiCCTFragment_ViewBinding(TopLightWifiCCTFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type.
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llTempCenter = Utils.findRequiredViewAsType(source, R.id.ll_temp_center, "field 'llTempCenter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopLightWifiCCTFragment target = this.target;
        // A second unbind call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before the base unbind, the reverse of the order in which they were
        // bound.
        target.seekbarBrig = null;
        target.llTempCenter = null;

        super.unbind();
    }
}
