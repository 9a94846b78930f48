/*
 * Connects CameraBindActivity's annotated fields to views found under a root view, and routes
 * title clicks to UIClick through a debouncing listener. The one-argument constructor uses the
 * window's decor view as that root. unbind clears every field and the click listener, and can
 * succeed only once; a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RingProgressView;

public class CameraBindActivity_ViewBinding implements Unbinder {
    private CameraBindActivity target;

    private View toolbarTitleView;

    public CameraBindActivity_ViewBinding(CameraBindActivity target) {
        // The decor view covers the whole window, so every id in the layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public CameraBindActivity_ViewBinding(final CameraBindActivity target, View source) {
        this.target = target;

        View view;
        // The text names both the field and the method, so a missing id yields an error message
        // that points at both.
        view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'UIClick'");
        target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // Kept so unbind can remove the click listener from this exact view.
        toolbarTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.UIClick(clickedView);
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RingProgressView.class);
        target.ivDeviceBinding = Utils.findRequiredViewAsType(source, R.id.iv_device_binding, "field 'ivDeviceBinding'", ImageView.class);
        target.cloudService = Utils.findRequiredViewAsType(source, R.id.cloud_service, "field 'cloudService'", TextView.class);
        target.deviceConnectService = Utils.findRequiredViewAsType(source, R.id.device_connect_service, "field 'deviceConnectService'", TextView.class);
    }

    @Override
    public void unbind() {
        CameraBindActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.progress = null;
        target.ivDeviceBinding = null;
        target.cloudService = null;
        target.deviceConnectService = null;

        // The listener holds the activity, so it is detached before the view reference is dropped.
        toolbarTitleView.setOnClickListener(null);
        toolbarTitleView = null;
    }
}
