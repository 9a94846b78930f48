/*
 * Lets the base binding attach its views first, then finds the required speed and brightness
 * seekbars. unbind clears those two fields before handing over to the base unbind.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightWicomDynamicFragment_ViewBinding extends BaseStripeLightWicomDynamicFragment_ViewBinding {
    private StripeLightWicomDynamicFragment target;

    public StripeLightWicomDynamicFragment_ViewBinding(StripeLightWicomDynamicFragment target, View source) {
        // Runs first, so the base fragment's views are bound before this subclass's views.
        super(target, source);

        this.target = target;

        target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
        target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
    }

    @Override
    public void unbind() {
        StripeLightWicomDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarSpeed = null;
        target.seekbarBrightness = null;

        // Runs after this class's fields are cleared, so the base class drops its own bindings
        // last.
        super.unbind();
    }
}
