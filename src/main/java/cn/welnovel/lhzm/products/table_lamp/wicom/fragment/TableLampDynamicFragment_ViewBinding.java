/*
 * Binds the fragment's seven view fields to views looked up by id in the given root view, and sets
 * them back to null on unbind.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class TableLampDynamicFragment_ViewBinding implements Unbinder {
    private TableLampDynamicFragment target;
    /**
     * Each lookup uses ButterKnife's findRequiredViewAsType, which throws when a view id is
     * missing or the view has a different type, so the layout must contain all seven views.
     */
    public TableLampDynamicFragment_ViewBinding(TableLampDynamicFragment target, View source) {
        this.target = target;
        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.setColorDesc = Utils.findRequiredViewAsType(source, R.id.set_color_desc, "field 'setColorDesc'", TextView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightBrightnessSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'llBrightness'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TableLampDynamicFragment target = this.target;
        // A second unbind throws; the target reference is cleared before the fields, so this
        // binding stops holding the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.switchStyle = null;
        target.colorBlockListView = null;
        target.svContent = null;
        target.setColorDesc = null;
        target.switchSpeed = null;
        target.seekbarBrig = null;
        target.llBrightness = null;
    }
}
