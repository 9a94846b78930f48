/*
 * Butter Knife binding for the white-light fragment. The constructor finds each view in the source
 * layout by id and assigns it to the matching fragment field. findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind nulls those fields, after which the fragment's
 * setBrogressUI returns early.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.BrightnessControlView;
import cn.welnovel.lhzm.widget.ScrollLightView;

/**
 * 筒灯-白光
 */
public class DownLightSigMeshWhiteFragment_ViewBinding implements Unbinder {
    private DownLightSigMeshWhiteFragment target;

    @Override
    public void unbind() {
        DownLightSigMeshWhiteFragment target = this.target;
        // target is cleared on the first call, so a second unbind is caught here and throws
        // instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.scrollLightView = null;
        target.tvProgress = null;
        target.tvProgressTwo = null;
        target.fl_vertical = null;
        target.rl_transverse = null;
        target.brightnesscontrolview = null;
    }

    public DownLightSigMeshWhiteFragment_ViewBinding(DownLightSigMeshWhiteFragment target, View source) {
        this.target = target;
        target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'",
                ScrollLightView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvProgressTwo = Utils.findRequiredViewAsType(source, R.id.tv_progress_two, "field 'tvProgressTwo'",
                TextView.class);

        target.fl_vertical = Utils.findRequiredViewAsType(source, R.id.fl_vertical, "field 'fl_vertical'", FrameLayout.class);
        target.rl_transverse = Utils.findRequiredViewAsType(source, R.id.rl_transverse, "field 'rl_transverse'",
                RelativeLayout.class);
        target.brightnesscontrolview = Utils.findRequiredViewAsType(source, R.id.brightnesscontrolview,
                "field 'brightnesscontrolview'", BrightnessControlView.class);
    }
}
