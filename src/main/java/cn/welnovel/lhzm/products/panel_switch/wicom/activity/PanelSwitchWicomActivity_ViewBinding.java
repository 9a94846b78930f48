/*
 * Connects `PanelSwitchWicomActivity` to its layout through ButterKnife. The constructor looks up
 * the two annotated views and stores them in the activity's fields. It also attaches debouncing
 * click listeners: the back button calls `UIClick`, and the config and settings buttons call
 * `UIClick1`. `unbind` clears those fields and listeners.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelSwitchWicomActivity_ViewBinding implements Unbinder {
    private PanelSwitchWicomActivity target;

    private View view7f090c0d;
    private View view7f090269;
    private View view7f090acb;

    @UiThread
    public PanelSwitchWicomActivity_ViewBinding(PanelSwitchWicomActivity target) {
        // Without an explicit source view, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PanelSwitchWicomActivity_ViewBinding(final PanelSwitchWicomActivity target, View source) {
        this.target = target;

        View view;
        // The "required" lookups fail if the layout lacks these ids, naming the field in the error
        // message.
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.ivUpdateHint = Utils.findRequiredViewAsType(source, R.id.iv_update_hint, "field 'ivUpdateHint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.config_btn, "method 'UIClick1'");
        view7f090269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick1(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_btn, "method 'UIClick1'");
        view7f090acb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.UIClick1(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PanelSwitchWicomActivity target = this.target;
        // A second `unbind` throws, because `target` is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeviceName = null;
        target.ivUpdateHint = null;

        // Removing the listeners drops the views' references to the activity.
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
        view7f090269.setOnClickListener(null);
        view7f090269 = null;
        view7f090acb.setOnClickListener(null);
        view7f090acb = null;
    }
}
