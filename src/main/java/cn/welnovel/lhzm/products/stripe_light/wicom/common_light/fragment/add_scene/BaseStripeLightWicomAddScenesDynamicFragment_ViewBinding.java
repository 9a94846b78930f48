/*
 * Binds the dynamic-scene fragment's public view fields to their views in the inflated layout and
 * clears them again. The constructor looks each view up by id and casts it to the field type;
 * ButterKnife's findRequiredViewAsType throws if a view is missing or of the wrong type. unbind
 * nulls every field and may run only once.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseStripeLightWicomAddScenesDynamicFragment_ViewBinding implements Unbinder {
    private BaseStripeLightWicomAddScenesDynamicFragment target;

    public BaseStripeLightWicomAddScenesDynamicFragment_ViewBinding(BaseStripeLightWicomAddScenesDynamicFragment target, View source) {
        this.target = target;

        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", LightBrightnessSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseStripeLightWicomAddScenesDynamicFragment target = this.target;
        // A second unbind finds target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchStyle = null;
        target.colorBlockListView = null;
        target.switchspeedCommon = null;
        target.seekbarBrig = null;
        target.llContent = null;
    }
}
