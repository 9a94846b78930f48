/*
 * Assigns the fragment's scene name and description TextViews by looking up scenes_name and
 * scenes_content in the given root view, after the base binding has run. unbind clears both fields
 * and then calls the base unbind.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.BaseDownLightTelinkAddScenesFragment_ViewBinding;

public class DownLightTelinkScenesFragment_ViewBinding extends BaseDownLightTelinkAddScenesFragment_ViewBinding {
    private DownLightTelinkScenesFragment target;

    public DownLightTelinkScenesFragment_ViewBinding(DownLightTelinkScenesFragment target, View source) {
        super(target, source);

        this.target = target;

        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    }

    @Override
    public void unbind() {
        DownLightTelinkScenesFragment target = this.target;
        // A second unbind on the same binding throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scenesName = null;
        target.scenesContent = null;

        super.unbind();
    }
}
