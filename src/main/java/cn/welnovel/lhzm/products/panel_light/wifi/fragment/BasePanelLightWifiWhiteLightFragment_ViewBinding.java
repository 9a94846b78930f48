/*
 * Binds the brightness fragment's slider and percentage label from the layout root, and clears
 * both on unbind.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BasePanelLightWifiWhiteLightFragment_ViewBinding implements Unbinder {
    private BasePanelLightWifiWhiteLightFragment target;

    public BasePanelLightWifiWhiteLightFragment_ViewBinding(BasePanelLightWifiWhiteLightFragment target, View source) {
        this.target = target;

        target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        BasePanelLightWifiWhiteLightFragment target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollLightView = null;
        target.tvProgress = null;

    }
}
