/*
 * Binds the wheel view and the speed and brightness seek bars from a root view into the mode list
 * fragment's fields, and clears them again on unbind; the root must hold all three ids, and unbind
 * may run only once.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;
import cn.welnovel.lhzm.widget.WheelView;

public class StripeLightPickupMusicModeListFragment_ViewBinding implements Unbinder {
    private StripeLightPickupMusicModeListFragment target;

    public StripeLightPickupMusicModeListFragment_ViewBinding(StripeLightPickupMusicModeListFragment target, View source) {
        this.target = target;

        // Each ButterKnife lookup throws at bind time if the id is missing from source or its view
        // is not of the given class.
        target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
        target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'seekbarSpeed'", CustomSeekbarView2.class);
        target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightness'", CustomSeekbarView2.class);
    }

    @Override
    public void unbind() {
        StripeLightPickupMusicModeListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a second unbind fail at the check above.
        this.target = null;

        target.modeWheelView = null;
        target.seekbarSpeed = null;
        target.seekbarBrightness = null;
    }
}
