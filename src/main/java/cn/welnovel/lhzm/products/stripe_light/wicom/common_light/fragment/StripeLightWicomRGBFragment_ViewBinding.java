/*
 * Binds the seek bar and the text view from the fragment's layout onto its fields after the base
 * binding has run, and clears both fields on unbind before passing unbinding on to the base class.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView2;

public class StripeLightWicomRGBFragment_ViewBinding extends BaseStripeLightWicomRGBFragment_ViewBinding {
    private StripeLightWicomRGBFragment target;

    public StripeLightWicomRGBFragment_ViewBinding(StripeLightWicomRGBFragment target, View source) {
        super(target, source);

        this.target = target;

        target.seekbarBrightnessView = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'seekbarBrightnessView'", CustomSeekbarView2.class);
        target.test_rgb = Utils.findRequiredViewAsType(source, R.id.test_rgb, "field 'test_rgb'", TextView.class);
    }

    @Override
    public void unbind() {
        StripeLightWicomRGBFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once; target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekbarBrightnessView = null;
        target.test_rgb = null;

        super.unbind();
    }
}
