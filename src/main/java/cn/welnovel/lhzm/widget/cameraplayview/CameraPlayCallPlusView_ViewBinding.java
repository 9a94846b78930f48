/*
 * Binds CameraPlayCallPlusView's annotated fields by looking up each id under a source view,
 * checking its type and assigning it to the target. The light-mode and hang-up buttons also get
 * debouncing click listeners that forward to UIClick. unbind nulls every field and removes both
 * listeners; calling it a second time throws. A missing view or one of the wrong type fails inside
 * Utils, with the field description in the message.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraPlayCallPlusView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CameraPlayCallPlusView target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View lightModeBtnView;
    private View closeCallBtnView;

    public CameraPlayCallPlusView_ViewBinding(CameraPlayCallPlusView target) {
        // The view itself is the root holding its inflated layout, so it serves as both target and
        // lookup source.
        this(target, target);
    }

    public CameraPlayCallPlusView_ViewBinding(final CameraPlayCallPlusView target, View source) {
        this.target = target;

        target.callIvLightMode = Utils.findRequiredViewAsType(source, R.id.call_iv_light_mode, "field 'callIvLightMode'", ImageView.class);
        target.callTvLightMode = Utils.findRequiredViewAsType(source, R.id.call_tv_light_mode, "field 'callTvLightMode'", TextView.class);
        // The view is fetched and cast in two steps because the uncast view is also needed to
        // attach the listener; the description names both the field and the method for error
        // messages.
        View lightModeBtnView = Utils.findRequiredView(source, R.id.call_ll_light_mode_btn, "field 'callLlLightModeBtn' and method 'UIClick'");
        target.callLlLightModeBtn = Utils.castView(lightModeBtnView, R.id.call_ll_light_mode_btn, "field 'callLlLightModeBtn'", LinearLayout.class);
        this.lightModeBtnView = lightModeBtnView;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables them, so a fast double tap calls UIClick once.
        lightModeBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });

        target.callIvScreenshot = Utils.findRequiredViewAsType(source, R.id.call_iv_screenshot, "field 'callIvScreenshot'", ImageView.class);
        target.callIvScreenshotLoading = Utils.findRequiredViewAsType(source, R.id.call_iv_screenshot_loading, "field 'callIvScreenshotLoading'", ImageView.class);
        target.callTvScreenshot = Utils.findRequiredViewAsType(source, R.id.call_tv_screenshot, "field 'callTvScreenshot'", TextView.class);
        // The screenshot, record and mode containers get no listener here because the view
        // subscribes to their clicks with RxView.
        target.callLlScreenshotBtn = Utils.findRequiredViewAsType(source, R.id.call_ll_screenshot_btn, "field 'callLlScreenshotBtn'", LinearLayout.class);
        target.callIvRecord = Utils.findRequiredViewAsType(source, R.id.call_iv_record, "field 'callIvRecord'", ImageView.class);
        target.callTvRecord = Utils.findRequiredViewAsType(source, R.id.call_tv_record, "field 'callTvRecord'", TextView.class);
        target.callLlRecordBtn = Utils.findRequiredViewAsType(source, R.id.call_ll_record_btn, "field 'callLlRecordBtn'", LinearLayout.class);
        target.callIvCameraMode = Utils.findRequiredViewAsType(source, R.id.call_iv_camera_mode, "field 'callIvCameraMode'", ImageView.class);
        target.callTvCameraMode = Utils.findRequiredViewAsType(source, R.id.call_tv_camera_mode, "field 'callTvCameraMode'", TextView.class);
        target.callLlCameraModeBtn = Utils.findRequiredViewAsType(source, R.id.call_ll_camera_mode_btn, "field 'callLlCameraModeBtn'", LinearLayout.class);
        View closeCallBtnView = Utils.findRequiredView(source, R.id.close_call_btn, "field 'closeCallBtn' and method 'UIClick'");
        target.closeCallBtn = Utils.castView(closeCallBtnView, R.id.close_call_btn, "field 'closeCallBtn'", LinearLayout.class);
        this.closeCallBtnView = closeCallBtnView;
        closeCallBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        target.ivCloseCall = Utils.findRequiredViewAsType(source, R.id.iv_close_call, "field 'ivCloseCall'", ImageView.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.tvCallHint = Utils.findRequiredViewAsType(source, R.id.tv_call_hint, "field 'tvCallHint'", TextView.class);
    }

    @Override
    public void unbind() {
        CameraPlayCallPlusView target = this.target;
        // Guards against a second unbind once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a failure partway through still counts as
        // unbound.
        this.target = null;

        target.callIvLightMode = null;
        target.callTvLightMode = null;
        target.callLlLightModeBtn = null;
        target.callIvScreenshot = null;
        target.callIvScreenshotLoading = null;
        target.callTvScreenshot = null;
        target.callLlScreenshotBtn = null;
        target.callIvRecord = null;
        target.callTvRecord = null;
        target.callLlRecordBtn = null;
        target.callIvCameraMode = null;
        target.callTvCameraMode = null;
        target.callLlCameraModeBtn = null;
        target.closeCallBtn = null;
        target.ivCloseCall = null;
        target.chronometer = null;
        target.tvCallHint = null;

        // Removing the listeners breaks the link from the views back to target held by the
        // anonymous listener classes.
        lightModeBtnView.setOnClickListener(null);
        lightModeBtnView = null;
        closeCallBtnView.setOnClickListener(null);
        closeCallBtnView = null;
    }
}
