/*
 * Extends the base RGB binding: the super constructor binds the base fragment's views first, and
 * then this class binds seekbarBrig. Its unbind clears seekbarBrig and then hands off to the base
 * unbind for the rest.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class StringLightTelinkRGBFragment_ViewBinding extends BaseStringLightTelinkRGBFragment_ViewBinding {
    private StringLightTelinkRGBFragment target;

    public StringLightTelinkRGBFragment_ViewBinding(StringLightTelinkRGBFragment target,
            View source) {
        super(target,source);

        this.target = target;

        // This is a required lookup, so a layout without seekbarBrig fails here with an exception.
        target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'",LightBrightnessSeekBarView.class);

    }

    @Override
    public void unbind() {
        StringLightTelinkRGBFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrig = null;
        // Calling super last means a repeated unbind throws on this class's own check before the
        // base class is reached.
        super.unbind();
    }
}
