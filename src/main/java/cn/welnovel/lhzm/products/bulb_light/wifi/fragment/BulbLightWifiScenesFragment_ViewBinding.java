/*
 * Binds the fragment's scene name and content TextViews by id after the base class binding, and
 * clears them on unbind. A second unbind throws IllegalStateException because the first one nulls
 * target.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BulbLightWifiScenesFragment_ViewBinding extends BaseBulbLightWifiScenesFragment_ViewBinding {
    private BulbLightWifiScenesFragment target;

    public BulbLightWifiScenesFragment_ViewBinding(BulbLightWifiScenesFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the view is missing or has another type.
        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    }

    @Override
    public void unbind() {
        BulbLightWifiScenesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scenesName = null;
        target.scenesContent = null;

        super.unbind();
    }
}
