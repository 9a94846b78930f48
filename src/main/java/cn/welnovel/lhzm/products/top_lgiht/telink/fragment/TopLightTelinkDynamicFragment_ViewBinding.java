/*
 * Binds the dynamic page's views on top of the base class binding. The constructor runs the base
 * binding first, then looks up the switch-speed bar, brightness bar and brightness row by id and
 * stores them on the fragment. unbind nulls those three fields before calling the base unbind.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;

public class TopLightTelinkDynamicFragment_ViewBinding extends BaseTopLightTelinkDynamicFragment_ViewBinding {
    private TopLightTelinkDynamicFragment target;

    public TopLightTelinkDynamicFragment_ViewBinding(TopLightTelinkDynamicFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails at bind time if the layout lacks the id or the view has a
        // different type.
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopLightTelinkDynamicFragment target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.switchSpeed = null;
        target.seekbarBrig = null;
        target.llBrightness = null;

        super.unbind();
    }
}
