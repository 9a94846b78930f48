/*
 * Binds the white-light fragment's brightness slider from source by id and clears it in unbind,
 * which may run only once.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseTopLightTelinkAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
    private BaseTopLightTelinkAddScenesWhiteLightFragment target;

    public BaseTopLightTelinkAddScenesWhiteLightFragment_ViewBinding(BaseTopLightTelinkAddScenesWhiteLightFragment target, View source) {
        this.target = target;

        // Throws, naming the quoted field, when the layout lacks this id or the view has another
        // type.
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseTopLightTelinkAddScenesWhiteLightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
    }
}
