/*
 * Connects the fragment's ProgressBarBrightness field to the view with that id in the inflated
 * layout, failing if the view is absent or of another type, and clears the field again on unbind.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;

public class WicomPlantLightDimmingFragment_ViewBinding implements Unbinder {
    private WicomPlantLightDimmingFragment target;

    public WicomPlantLightDimmingFragment_ViewBinding(WicomPlantLightDimmingFragment target, View source) {
        this.target = target;

        target.ProgressBarBrightness = Utils.findRequiredViewAsType(source, R.id.ProgressBarBrightness, "field 'ProgressBarBrightness'", ProgressBarBrightnessView.class);
    }

    @Override
    public void unbind() {
        WicomPlantLightDimmingFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ProgressBarBrightness = null;
    }
}
