/*
 * Connects TableLampBaseScenesDynamicFragment to its views. The constructor looks up five views in
 * the given root and assigns them to the fragment's fields, and unbind clears them again.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class TableLampBaseScenesDynamicFragment_ViewBinding implements Unbinder {
    private TableLampBaseScenesDynamicFragment target;

    /**
     * Each lookup throws if its id is missing from source or the view has a different type, so the
     * root must contain all five views.
     */
    public TableLampBaseScenesDynamicFragment_ViewBinding(TableLampBaseScenesDynamicFragment target, View source) {
        this.target = target;

        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightBrightnessSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TableLampBaseScenesDynamicFragment target = this.target;
        // A second unbind call throws, because the first call nulls target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchStyle = null;
        target.colorBlockListView = null;
        target.switchSpeed = null;
        target.seekbarBrig = null;
        target.llContent = null;
    }
}
