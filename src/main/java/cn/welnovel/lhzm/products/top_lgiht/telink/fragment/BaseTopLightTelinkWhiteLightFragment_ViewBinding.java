/*
 * Looks up the slider and the percentage text of the white-light fragment and assigns them; unbind
 * sets both fields to null.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class BaseTopLightTelinkWhiteLightFragment_ViewBinding implements Unbinder {
    private BaseTopLightTelinkWhiteLightFragment target;

    public BaseTopLightTelinkWhiteLightFragment_ViewBinding(BaseTopLightTelinkWhiteLightFragment target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the view is missing or has a different type.
        target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseTopLightTelinkWhiteLightFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollLightView = null;
        target.tvProgress = null;
    }
}
