/*
 * Assigns the fragment's four view fields from the inflated view when constructed and sets them
 * back to null on unbind, so the views can be released while the fragment object lives on.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseBulbLightTelinkDynamicFragment_ViewBinding implements Unbinder {
    private BaseBulbLightTelinkDynamicFragment target;

    /**
     * findRequiredViewAsType throws an exception naming the field when an id is missing or has
     * another view type, so every subclass layout must contain all four views.
     */
    public BaseBulbLightTelinkDynamicFragment_ViewBinding(BaseBulbLightTelinkDynamicFragment target, View source) {
        this.target = target;

        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseBulbLightTelinkDynamicFragment target = this.target;
        // Unbinding works once; a second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchStyle = null;
        target.colorBlockListView = null;
        target.svContent = null;
        target.setColorDesc = null;
    }
}
