/*
 * Binds the scene title and content TextViews after the base class has bound its own views, and
 * unbind clears them before calling the base unbind. A second unbind throws IllegalStateException
 * because the target has already been cleared to null.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BulbLightTelinkScenesFragment_ViewBinding extends BaseBulbLightTelinkScenesFragment_ViewBinding{
    private  BulbLightTelinkScenesFragment target;

    public BulbLightTelinkScenesFragment_ViewBinding(BulbLightTelinkScenesFragment target, View source) {
        super(target,source);
        this.target = target;

        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    }

    @Override
    public void unbind() {
        BulbLightTelinkScenesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scenesName = null;
        target.scenesContent = null;

        super.unbind();
    }
}
