/*
 * Butter Knife binding for the fragment. The constructor finds the four required views in the
 * given root and assigns them to the fragment's fields, throwing if a view is missing or of the
 * wrong type. unbind sets those fields back to null.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseStripeLightProDynamicFragment_ViewBinding implements Unbinder {
    private BaseStripeLightProDynamicFragment target;

    public BaseStripeLightProDynamicFragment_ViewBinding(BaseStripeLightProDynamicFragment target, View source) {
        this.target = target;

        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseStripeLightProDynamicFragment target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchStyle = null;
        target.colorBlockListView = null;
        target.svContent = null;
        target.setColorDesc = null;
    }
}
