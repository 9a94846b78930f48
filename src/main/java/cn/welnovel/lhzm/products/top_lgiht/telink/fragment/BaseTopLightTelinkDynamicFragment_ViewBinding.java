/*
 * Fills the fragment's four annotated view fields by id from its root view and nulls them again on
 * unbind.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseTopLightTelinkDynamicFragment_ViewBinding implements Unbinder {
    private BaseTopLightTelinkDynamicFragment target;

    /**
     * Each lookup throws if the id is missing or the view is of another type, and the message
     * names the field.
     */
    public BaseTopLightTelinkDynamicFragment_ViewBinding(BaseTopLightTelinkDynamicFragment target, View source) {
        this.target = target;

        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseTopLightTelinkDynamicFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchStyle = null;
        target.colorBlockListView = null;
        target.svContent = null;
        target.setColorDesc = null;
    }
}
