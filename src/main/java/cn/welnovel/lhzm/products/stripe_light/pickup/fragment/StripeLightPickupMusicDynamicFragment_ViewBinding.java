/*
 * Connects the two seekbars of StripeLightPickupMusicDynamicFragment to its view tree; the base
 * binding handles the views inherited from the parent fragment.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightPickupMusicDynamicFragment_ViewBinding extends BaseStripeLightPickupMusicDynamicFragment_ViewBinding {
    private StripeLightPickupMusicDynamicFragment target;

    public StripeLightPickupMusicDynamicFragment_ViewBinding(StripeLightPickupMusicDynamicFragment target, View source) {
        // The base binding runs first, so the parent's views are bound before this class's two
        // seekbars.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // CustomSeekbarView2.
        target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
        target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
    }

    @Override
    public void unbind() {
        StripeLightPickupMusicDynamicFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.seekbarSpeed = null;
        target.seekbarBrightness = null;
        super.unbind();
    }
}
