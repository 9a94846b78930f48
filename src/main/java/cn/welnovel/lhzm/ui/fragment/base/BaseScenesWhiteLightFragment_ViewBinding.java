/*
 * Puts the brightness seek bar of a white-light scene fragment into its field and sets it to null
 * on unbind. A missing view fails at bind time, and unbinding twice throws.
 */
package cn.welnovel.lhzm.ui.fragment.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class BaseScenesWhiteLightFragment_ViewBinding implements Unbinder {

    private BaseScenesWhiteLightFragment target;

    public BaseScenesWhiteLightFragment_ViewBinding(BaseScenesWhiteLightFragment target, View source) {
        this.target = target;

        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
    }

    @Override
    public void unbind() {
        BaseScenesWhiteLightFragment target = this.target;
        // Clearing target before the field makes any later unbind call fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
    }
}
