/*
 * ButterKnife view binding for the landscape control view. The constructor looks up each annotated
 * view under the source root, checks its type, and assigns it into the target's fields. It also
 * wires the five clickable ids to UIClick through debouncing listeners. unbind reverses both steps
 * and may run only once.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * The five views that carry listeners are kept here so unbind can detach them after the target's
 * own fields are cleared.
 */
public class CameraPlayHorizontalControlView_ViewBinding implements Unbinder {
    private CameraPlayHorizontalControlView target;
    private View rlSharpnessBtnView;
    private View fullScreenLandBtnView;
    private View toolbarBackView;
    private View toolbarRightView;
    private View toAlbumBtnView;

    public CameraPlayHorizontalControlView_ViewBinding(CameraPlayHorizontalControlView target) {
        // The single-argument form uses the view itself as the root to search.
        this(target, target);
    }

    public CameraPlayHorizontalControlView_ViewBinding(CameraPlayHorizontalControlView target,
                                                       View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted description is used in that error message.
        target.ivUpdateHint = Utils.findRequiredViewAsType(source, R.id.iv_update_hint, "field 'ivUpdateHint'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.horizontalTopLayout = Utils.findRequiredViewAsType(source, R.id.horizontal_top_layout, "field 'horizontalTopLayout'", RelativeLayout.class);
        target.tvSharpness = Utils.findRequiredViewAsType(source, R.id.tv_sharpness, "field 'tvSharpness'", TextView.class);
        target.ivSharpness = Utils.findRequiredViewAsType(source, R.id.iv_sharpness, "field 'ivSharpness'", ImageView.class);
        View view;
        // This id is both a field and a click target, so it is found as a plain View, cast for the
        // field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_sharpness_btn, "field 'rlSharpnessBtn' and method 'UIClick'");
        target.rlSharpnessBtn = Utils.castView(view, R.id.rl_sharpness_btn, "field 'rlSharpnessBtn'", LinearLayout.class);
        rlSharpnessBtnView = view;
        // The debouncing listener collapses clicks that arrive in quick succession into one
        // UIClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.horizontalBottomLayout = Utils.findRequiredViewAsType(source, R.id.horizontal_bottom_layout, "field 'horizontalBottomLayout'", LinearLayout.class);
        target.ivScreenshotShow = Utils.findRequiredViewAsType(source, R.id.iv_screenshot_show, "field 'ivScreenshotShow'", ImageView.class);
        target.tvScreenshotHint = Utils.findRequiredViewAsType(source, R.id.tv_screenshot_hint, "field 'tvScreenshotHint'", TextView.class);
        target.layoutScreenshotHint = Utils.findRequiredViewAsType(source, R.id.layout_screenshot_hint, "field 'layoutScreenshotHint'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.full_screen_land_btn, "field 'fullScreenLandBtn' and method 'UIClick'");
        target.fullScreenLandBtn = Utils.castView(view, R.id.full_screen_land_btn, "field 'fullScreenLandBtn'", ImageView.class);
        fullScreenLandBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.ivWifiStrength = Utils.findRequiredViewAsType(source, R.id.iv_wifi_strength, "field 'ivWifiStrength'", ImageView.class);
        // The toolbar and album ids are click targets only, so no target field is assigned for
        // them.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'UIClick'");
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_album_btn, "method 'UIClick'");
        toAlbumBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraPlayHorizontalControlView target = this.target;
        // A second unbind throws instead of failing silently on already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field lets the view hierarchy be released while the target object
        // lives on.
        target.ivUpdateHint = null;
        target.tvDeviceName = null;
        target.horizontalTopLayout = null;
        target.tvSharpness = null;
        target.ivSharpness = null;
        target.rlSharpnessBtn = null;
        target.tvSpeed = null;
        target.horizontalBottomLayout = null;
        target.ivScreenshotShow = null;
        target.tvScreenshotHint = null;
        target.layoutScreenshotHint = null;
        target.fullScreenLandBtn = null;
        target.ivWifiStrength = null;

        // Removing each listener breaks the reference from the view back to the target held by the
        // anonymous listener.
        rlSharpnessBtnView.setOnClickListener(null);
        rlSharpnessBtnView = null;
        fullScreenLandBtnView.setOnClickListener(null);
        fullScreenLandBtnView = null;
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
        toAlbumBtnView.setOnClickListener(null);
        toAlbumBtnView = null;
    }
}
