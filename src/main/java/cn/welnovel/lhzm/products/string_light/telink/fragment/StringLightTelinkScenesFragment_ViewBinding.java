/*
 * Binds the scene name and content text views on top of the base fragment's bindings. unbind
 * clears them, then clears the base bindings, and throws IllegalStateException when called a
 * second time.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class StringLightTelinkScenesFragment_ViewBinding extends BaseStringLightTelinkScenesFragment_ViewBinding {
    private StringLightTelinkScenesFragment target;

    public StringLightTelinkScenesFragment_ViewBinding(StringLightTelinkScenesFragment target, View source) {
        super(target, source);

        this.target = target;

        target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
        target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    }

    @Override
    public void unbind() {
        StringLightTelinkScenesFragment target = this.target;
        // The target is cleared before the views are, so a second unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scenesName = null;
        target.scenesContent = null;

        super.unbind();
    }
}
