/*
 * Extends the base CCT binding with the brightness seekbar of the concrete fragment. The
 * constructor binds the inherited fields first through super. unbind clears its own field before
 * calling super.unbind, which clears the inherited ones. A second unbind throws because target is
 * already null.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightWicomCCTFragment_ViewBinding extends BaseStripeLightWicomCCTFragment_ViewBinding {
    private StripeLightWicomCCTFragment target;

    public StripeLightWicomCCTFragment_ViewBinding(StripeLightWicomCCTFragment target, View source) {
        super(target, source);
        this.target = target;

        target.seekbarBrightnessView = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightnessView'", CustomSeekbarView2.class);
    }

    @Override
    public void unbind() {
        StripeLightWicomCCTFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrightnessView = null;

        super.unbind();
    }
}
