/*
 * Wires the activity's annotated fields and click handler to views in its layout. The one-argument
 * constructor searches the window's decor view; the other takes any root view. The title, switch,
 * list and interval text are looked up by id and assigned to the activity's fields. The switch,
 * back button and interval button each get a DebouncingOnClickListener that forwards to UIClick.
 * unbind reverses all of this once.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class DeviceMessagePushActivity_ViewBinding implements Unbinder {
    private DeviceMessagePushActivity target;

    private View view7f0908c1;
    private View view7f090c0d;
    private View view7f0908c0;

    public DeviceMessagePushActivity_ViewBinding(DeviceMessagePushActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceMessagePushActivity_ViewBinding(final DeviceMessagePushActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The push switch is both a bound field and a click target, so one lookup serves both the
        // cast and the listener.
        view = Utils.findRequiredView(source, R.id.push_switch, "field 'pushSwitch' and method 'UIClick'");
        target.pushSwitch = Utils.castView(view, R.id.push_switch, "field 'pushSwitch'", SettingDeviceButton.class);
        // Each clicked view is kept in a field so unbind can remove its listener later.
        view7f0908c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.unpushRecyclerView = Utils.findRequiredViewAsType(source, R.id.unpush_recyclerView, "field 'unpushRecyclerView'", RecyclerView.class);
        target.tvPushInterval = Utils.findRequiredViewAsType(source, R.id.tv_push_interval, "field 'tvPushInterval'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_interval_btn, "method 'UIClick'");
        view7f0908c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceMessagePushActivity target = this.target;
        // A second unbind call throws instead of clearing fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarTitle = null;
        target.pushSwitch = null;
        target.unpushRecyclerView = null;
        target.tvPushInterval = null;

        // Listeners are removed as well as the references, so the views no longer call back into
        // the activity.
        view7f0908c1.setOnClickListener(null);
        view7f0908c1 = null;
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
        view7f0908c0.setOnClickListener(null);
        view7f0908c0 = null;
    }
}
