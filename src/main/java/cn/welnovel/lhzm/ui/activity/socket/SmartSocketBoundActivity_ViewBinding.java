/*
 * Connects the views of SmartSocketBoundActivity to its fields and sends clicks on the toolbar's
 * right and back buttons to its UIClick method. The constructor must run after the activity's
 * layout is set, because each required lookup throws if its view is absent. unbind reverses every
 * field assignment, detaches both listeners and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SmartSocketBoundActivity_ViewBinding implements Unbinder {
    private SmartSocketBoundActivity target;

    private View view7f090c0d;
    private View view7f090c0e;

    public SmartSocketBoundActivity_ViewBinding(SmartSocketBoundActivity target) {
        // With no root given, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SmartSocketBoundActivity_ViewBinding(final SmartSocketBoundActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The right toolbar view is both a field and a click source, so it is found once and then
        // cast to TextView.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        view7f090c0e = view;
        // The debouncing listener ignores a quick second tap made before the first is handled, so
        // one double tap does not run UIClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'ivDeviceType'", SimpleDraweeView.class);
        target.tvDeviceBoundHint = Utils.findRequiredViewAsType(source, R.id.tv_device_bound_hint, "field 'tvDeviceBoundHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    public void unbind() {
        SmartSocketBoundActivity target = this.target;
        // A second unbind throws here, before the listener fields, which would already be null,
        // are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.ivDeviceType = null;
        target.tvDeviceBoundHint = null;

        view7f090c0e.setOnClickListener(null);
        view7f090c0e = null;
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
    }
}
