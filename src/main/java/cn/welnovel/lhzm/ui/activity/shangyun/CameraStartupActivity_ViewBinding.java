/*
 * Connects CameraStartupActivity to its layout: it fills the title field and routes the back, hint
 * and Wi-Fi buttons to the single UIClick method, which switches on the view id. Each button view
 * is kept in a field so that unbind can detach its listener. unbind can run only once per binding.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraStartupActivity_ViewBinding implements Unbinder {
    private CameraStartupActivity target;

    private View toolbarBackView;

    private View cameraStartupHintBtnView;

    private View configWifiBtnView;

    public CameraStartupActivity_ViewBinding(CameraStartupActivity target) {
        // The one-argument form binds against the activity window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public CameraStartupActivity_ViewBinding(CameraStartupActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the title id is missing from the layout or is not a TextView.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        toolbarBackView = view;
        // All three buttons share the same debouncing wrapper, which filters rapid repeat taps
        // before UIClick receives the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // The hint button is kept in a field only for unbind.
        view = Utils.findRequiredView(source, R.id.camera_startup_hint_btn, "method 'UIClick'");
        cameraStartupHintBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // Tapping the Wi-Fi button twice quickly could otherwise launch two setup screens before
        // this one closes.
        view = Utils.findRequiredView(source, R.id.config_wifi_btn, "method 'UIClick'");
        configWifiBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraStartupActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;

        // Removing the listeners releases their references to the activity, so the views no longer
        // keep it alive.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        cameraStartupHintBtnView.setOnClickListener(null);
        cameraStartupHintBtnView = null;
        configWifiBtnView.setOnClickListener(null);
        configWifiBtnView = null;
    }
}
