/*
 * Binds the brightness bar of BaseWallpackAddScenesWhiteLightFragment from a layout root, failing
 * at bind time if the view is missing or of another type, and nulls it on unbind. The fragment
 * reference is cleared first, so unbinding twice throws.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseWallpackAddScenesWhiteLightFragment_ViewBinding implements Unbinder {
    private BaseWallpackAddScenesWhiteLightFragment target;

    public BaseWallpackAddScenesWhiteLightFragment_ViewBinding(BaseWallpackAddScenesWhiteLightFragment target, View source) {
        this.target = target;

        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseWallpackAddScenesWhiteLightFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
    }
}
