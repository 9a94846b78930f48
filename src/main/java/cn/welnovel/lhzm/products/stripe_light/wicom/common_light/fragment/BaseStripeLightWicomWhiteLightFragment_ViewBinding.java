/*
 * Connects the white-light fragment's fields to views in an inflated layout and later releases
 * them. The constructor looks up seven views by id in the source view and stores each one in a
 * field of the target. unbind must come after the constructor and may run only once, because it
 * clears the stored target and the same seven fields.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseStripeLightWicomWhiteLightFragment_ViewBinding implements Unbinder {
    private BaseStripeLightWicomWhiteLightFragment target;

    public BaseStripeLightWicomWhiteLightFragment_ViewBinding(BaseStripeLightWicomWhiteLightFragment target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is absent or the
        // view has another type, so a layout missing any of these views cannot be bound.
        target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvProgressTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_two, "field 'tvProgressTwo'", TextView.class);
        target.fl_vertical = Utils.findRequiredViewAsType(source, R.id.fl_vertical, "field 'fl_vertical'", FrameLayout.class);
        target.rl_transverse = Utils.findRequiredViewAsType(source, R.id.rl_transverse, "field 'rl_transverse'", RelativeLayout.class);
        target.rl_controller = Utils.findRequiredViewAsType(source, R.id.rl_controller, "field 'rl_controller'", RelativeLayout.class);
        target.brightnesscontrolview = Utils.findRequiredViewAsType(source, R.id.brightnesscontrolview, "field 'brightnesscontrolview'", BrightnessControlView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the fragment reachable after the field is cleared, which makes a
        // second unbind throw instead of doing nothing.
        BaseStripeLightWicomWhiteLightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollLightView = null;
        target.tvProgress = null;
        target.tvProgressTwo = null;
        target.fl_vertical = null;
        target.rl_transverse = null;
        target.rl_controller = null;
        target.brightnesscontrolview = null;
    }
}
