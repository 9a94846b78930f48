/*
 * Binds ApModeConnectDevActivity's toolbar, hint, current-WiFi text and WiFi button by resource
 * id. It sends clicks on the back arrow and the WiFi button to the activity's UIClick through
 * debouncing listeners. Construct it after the content view is set. unbind clears everything once
 * and throws IllegalStateException on a second call.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ApModeConnectDevActivity_ViewBinding implements Unbinder {
    private ApModeConnectDevActivity target;

    /**
     * These two views are kept so unbind can detach their listeners.
     */
    private View view7f090c0d;
    private View view7f090acf;

    public ApModeConnectDevActivity_ViewBinding(ApModeConnectDevActivity target) {
        // Searches from the window's decor view, so every id must exist in the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    public ApModeConnectDevActivity_ViewBinding(final ApModeConnectDevActivity target, View source) {
        this.target = target;

        View view;
        // One lookup feeds both the toolbarBack field and the click binding; castView then checks
        // that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
        target.tvCurrentWifi = Utils.findRequiredViewAsType(source, R.id.tv_current_wifi, "field 'tvCurrentWifi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.set_wifi_btn, "field 'setWifiBtn' and method 'UIClick'");
        target.setWifiBtn = Utils.castView(view, R.id.set_wifi_btn, "field 'setWifiBtn'", TextView.class);
        view7f090acf = view;
        // Debouncing means a fast double tap on the WiFi button schedules setWiFi only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so a repeated unbind sees null and
        // throws.
        ApModeConnectDevActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.tvHint = null;
        target.ivHint = null;
        target.tvCurrentWifi = null;
        target.setWifiBtn = null;

        // Removing the listeners drops their captured reference to the activity before the fields
        // are nulled.
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
        view7f090acf.setOnClickListener(null);
        view7f090acf = null;
    }
}
