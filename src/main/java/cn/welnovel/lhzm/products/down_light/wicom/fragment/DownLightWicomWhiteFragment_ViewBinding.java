/*
 * Connects a DownLightWicomWhiteFragment to its inflated layout and later disconnects it: the
 * constructor looks up six views in the source view by resource ID and writes them straight into
 * the fragment's fields, and unbind clears those fields again. Because the fields are assigned
 * directly, they cannot be private in the fragment.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class DownLightWicomWhiteFragment_ViewBinding implements Unbinder {
    private DownLightWicomWhiteFragment target;

    /**
     * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws an exception
     * naming the field when the ID is missing or the view has another type, so the layout must
     * hold all six IDs.
     */
    public DownLightWicomWhiteFragment_ViewBinding(DownLightWicomWhiteFragment target, View source) {
        this.target = target;

        target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvProgressTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_two, "field 'tvProgressTwo'", TextView.class);
        target.fl_vertical = Utils.findRequiredViewAsType(source, R.id.fl_vertical, "field 'fl_vertical'", FrameLayout.class);
        target.rl_transverse = Utils.findRequiredViewAsType(source, R.id.rl_transverse, "field 'rl_transverse'", RelativeLayout.class);
        target.brightnesscontrolview = Utils.findRequiredViewAsType(source, R.id.brightnesscontrolview, "field 'brightnesscontrolview'", BrightnessControlView.class);
    }

    @Override
    public void unbind() {
        DownLightWicomWhiteFragment target = this.target;
        // The first unbind nulls target, so a second call fails here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollLightView = null;
        target.tvProgress = null;
        target.tvProgressTwo = null;
        target.fl_vertical = null;
        target.rl_transverse = null;
        target.brightnesscontrolview = null;
    }
}
