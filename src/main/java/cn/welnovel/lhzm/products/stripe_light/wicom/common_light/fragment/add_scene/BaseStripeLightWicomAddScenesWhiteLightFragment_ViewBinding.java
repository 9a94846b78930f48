/*
 * Binds the white-light fragment's brightness bar by id, failing through ButterKnife if it is
 * missing, and unbind nulls it and throws when run twice.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseStripeLightWicomAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
    private BaseStripeLightWicomAddScenesWhiteLightFragment target;

    public BaseStripeLightWicomAddScenesWhiteLightFragment_ViewBinding(BaseStripeLightWicomAddScenesWhiteLightFragment target, View source) {
        this.target = target;
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseStripeLightWicomAddScenesWhiteLightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.seekbarBrig = null;
    }
}
