/*
 * Binds the mode wheel and the speed and brightness seekbars of StripeLightProModeListFragment to
 * views in the given layout, and clears those fields on unbind. No click listeners are attached,
 * so unbind only drops references.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.WheelView;

public class StripeLightProModeListFragment_ViewBinding implements Unbinder {
    private StripeLightProModeListFragment target;

    public StripeLightProModeListFragment_ViewBinding(StripeLightProModeListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or the view has another type; the
        // string names the field in that error.
        target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
        target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
        target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
    }

    @Override
    public void unbind() {
        StripeLightProModeListFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modeWheelView = null;
        target.seekbarSpeed = null;
        target.seekbarBrightness = null;
    }
}
