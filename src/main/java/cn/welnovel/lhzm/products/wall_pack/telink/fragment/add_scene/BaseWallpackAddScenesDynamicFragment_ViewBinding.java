/*
 * Binds the six view fields of BaseWallpackAddScenesDynamicFragment from a layout root and
 * releases them again, as a ButterKnife Unbinder. The constructor looks up each view by its id and
 * required type, so a layout that lacks any of them fails at bind time rather than on first use.
 * unbind must run at most once: it drops the fragment reference first and then nulls every bound
 * field, so a second call throws.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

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

public class BaseWallpackAddScenesDynamicFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as already cleared.
     */
    private BaseWallpackAddScenesDynamicFragment target;

    public BaseWallpackAddScenesDynamicFragment_ViewBinding(BaseWallpackAddScenesDynamicFragment target, View source) {
        this.target = target;

        // Each lookup names its field in the message, so a missing or wrongly typed view reports
        // which field failed.
        target.switchStyle = Utils.findRequiredViewAsType(source, R.id.switch_style, "field 'switchStyle'", SwitchDynamicStyleView.class);
        target.colorBlockListView = Utils.findRequiredViewAsType(source, R.id.colorBlockListView, "field 'colorBlockListView'", ColorBlockListView.class);
        target.switchSpeed = Utils.findRequiredViewAsType(source, R.id.switchSpeed, "field 'switchSpeed'", LightSwitchSpeedSeekBarView.class);
        target.switchspeedCommon = Utils.findRequiredViewAsType(source, R.id.switchspeed_common, "field 'switchspeedCommon'", CommonSwitchSpeedSeekBarView.class);
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseWallpackAddScenesDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchStyle = null;
        target.colorBlockListView = null;
        target.switchSpeed = null;
        target.switchspeedCommon = null;
        target.seekbarBrig = null;
        target.llContent = null;
    }
}
