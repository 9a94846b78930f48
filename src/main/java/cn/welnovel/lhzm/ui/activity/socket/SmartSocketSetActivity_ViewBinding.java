/*
 * Connects the settings screen's layout to SmartSocketSetActivity. The constructor finds each
 * required view under the given root, type-checks it and stores it in the activity's field. Ten of
 * those views also get click listeners that all forward to the activity's single UIClick handler.
 * The clickable views are kept in this object's own fields as well, so that unbind can later
 * detach their listeners. Binding must run after the layout exists, because a missing or mistyped
 * view fails at once. unbind may run only once, and it leaves every bound field of the activity
 * null.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartSocketSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and cleared by unbind, which treats
     * null here as proof of an earlier call.
     */
    private SmartSocketSetActivity target;

    /**
     * Each of these ten fields holds one clickable view so that unbind can remove its listener;
     * nothing else in this class reads them.
     */
    private View view7f0804b3;
    private View view7f0805be;
    private View view7f0806c6;
    private View view7f0806d0;
    private View view7f0806df;
    private View view7f0806c7;
    private View view7f0806c8;
    private View view7f080159;
    private View view7f0801a4;
    private View view7f080749;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set,
     * or every lookup below throws.
     */
    public SmartSocketSetActivity_ViewBinding(SmartSocketSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmartSocketSetActivity_ViewBinding(final SmartSocketSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when the id is
        // absent under source; castView then checks that the view really is an ImageView before
        // assigning it.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        view7f0804b3 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap runs UIClick once. Every listener passes the
        // tapped view through, leaving the activity to tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // Display-only views are found and type-checked in one call and get no listener, so
        // nothing about them is kept in this object.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        // Each clickable row from here on follows the same steps: find it, cast it to
        // RelativeLayout, remember it for unbind, and attach a forwarding listener.
        view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "field 'rlDeviceNameBtn' and method 'UIClick'");
        target.rlDeviceNameBtn = Utils.castView(view, R.id.rl_device_name_btn, "field 'rlDeviceNameBtn'", RelativeLayout.class);
        view7f0805be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'UIClick'");
        target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
        view7f0806c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // This text view takes no clicks itself; taps are handled by the row bound just after it.
        target.tvExecuteAfterPowerOff = Utils.findRequiredViewAsType(source, R.id.tv_execute_after_power_off, "field 'tvExecuteAfterPowerOff'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_execute_after_power_off_btn, "field 'rlExecuteAfterPowerOffBtn' and method 'UIClick'");
        target.rlExecuteAfterPowerOffBtn = Utils.castView(view, R.id.rl_execute_after_power_off_btn, "field 'rlExecuteAfterPowerOffBtn'", RelativeLayout.class);
        view7f0806d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share_manager_btn, "field 'rlShareManagerBtn' and method 'UIClick'");
        target.rlShareManagerBtn = Utils.castView(view, R.id.rl_share_manager_btn, "field 'rlShareManagerBtn'", RelativeLayout.class);
        view7f0806df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device_upgrade_btn, "field 'rlDeviceUpgradeBtn' and method 'UIClick'");
        target.rlDeviceUpgradeBtn = Utils.castView(view, R.id.rl_device_upgrade_btn, "field 'rlDeviceUpgradeBtn'", RelativeLayout.class);
        view7f0806c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_reset_btn, "field 'rlResetBtn' and method 'UIClick'");
        target.rlResetBtn = Utils.castView(view, R.id.rl_reset_btn, "field 'rlResetBtn'", RelativeLayout.class);
        view7f0806c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // The two image views bound here are clickable like the rows, so the layout must declare
        // them as ImageView or a subclass, or castView throws.
        view = Utils.findRequiredView(source, R.id.iv_amazon_alexa, "field 'ivAmazonAlexa' and method 'UIClick'");
        target.ivAmazonAlexa = Utils.castView(view, R.id.iv_amazon_alexa, "field 'ivAmazonAlexa'", ImageView.class);
        view7f080159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_google_assistant, "field 'ivGoogleAssistant' and method 'UIClick'");
        target.ivGoogleAssistant = Utils.castView(view, R.id.iv_google_assistant, "field 'ivGoogleAssistant'", ImageView.class);
        view7f0801a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // removeDeviceBtn is cast to TextView rather than RelativeLayout, so its layout element
        // must be a TextView or a subclass of it.
        view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'UIClick'");
        target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", TextView.class);
        view7f080749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // Bound last, and only as a field. Having no listener, it is cleared in unbind but has
        // nothing to detach.
        target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        SmartSocketSetActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the activity from holding its views after unbinding; any
        // later use of them in the activity meets null.
        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.tvDeviceName = null;
        target.rlDeviceNameBtn = null;
        target.rlDeviceInfoBtn = null;
        target.tvExecuteAfterPowerOff = null;
        target.rlExecuteAfterPowerOffBtn = null;
        target.rlShareManagerBtn = null;
        target.rlDeviceUpgradeBtn = null;
        target.rlResetBtn = null;
        target.ivAmazonAlexa = null;
        target.ivGoogleAssistant = null;
        target.removeDeviceBtn = null;
        target.hintUpdateImg = null;

        // Each anonymous listener refers back to the activity, so removing it breaks the link from
        // view to activity, and dropping the field lets this object release the view.
        view7f0804b3.setOnClickListener(null);
        view7f0804b3 = null;
        view7f0805be.setOnClickListener(null);
        view7f0805be = null;
        view7f0806c6.setOnClickListener(null);
        view7f0806c6 = null;
        view7f0806d0.setOnClickListener(null);
        view7f0806d0 = null;
        view7f0806df.setOnClickListener(null);
        view7f0806df = null;
        view7f0806c7.setOnClickListener(null);
        view7f0806c7 = null;
        view7f0806c8.setOnClickListener(null);
        view7f0806c8 = null;
        view7f080159.setOnClickListener(null);
        view7f080159 = null;
        view7f0801a4.setOnClickListener(null);
        view7f0801a4 = null;
        view7f080749.setOnClickListener(null);
        view7f080749 = null;
    }
}
