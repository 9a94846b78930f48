/*
 * Binds the style switcher, colour block list, both speed sliders, brightness slider and content
 * layout of the dynamic scene layout into the fragment's fields. Each lookup throws at
 * construction when its id is missing or the view has another type, so binding must finish before
 * init uses these fields. unbind clears the target and all six fields. Because the stored target
 * doubles as the cleared flag, a second call throws.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;

public class BaseScenesDynamicFragment_ViewBinding implements Unbinder {
    private BaseScenesDynamicFragment target;

    public BaseScenesDynamicFragment_ViewBinding(BaseScenesDynamicFragment target, View source) {
        this.target = target;
        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseScenesDynamicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before the fields are cleared, which is what makes a repeated
        // unbind fail.
        this.target = null;
        target.switchStyle = null;
        target.colorBlockListView = null;
        target.switchSpeed = null;
        target.switchspeedCommon = null;
        target.seekbarBrig = null;
        target.llContent = null;
    }
}
