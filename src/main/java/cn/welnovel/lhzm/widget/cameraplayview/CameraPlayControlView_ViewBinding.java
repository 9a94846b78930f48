/*
 * Binds a CameraPlayControlView to its child views: each required child is found by id under a
 * source view, cast, and stored in a field of the target. Ten children also get a listener:
 * debounced clicks go to UIClick or UIClickIntercept, and every touch on the speaker button goes
 * to speakerTouch. The binder keeps those ten views so that unbind can remove their listeners
 * after clearing the target's fields. Unbind works once per binder, and a second call throws.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraPlayControlView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. Being null is the sign that the bindings were
     * already cleared.
     */
    private CameraPlayControlView target;

    /**
     * One field per child that got a listener, ten in all, kept only so unbind can detach each
     * listener.
     */
    private View view7f0900c5;
    private View view7f090b06;
    private View view7f09063e;
    private View view7f090648;
    private View view7f0906d0;
    private View view7f09068f;
    private View view7f09062b;
    private View view7f090660;
    private View view7f090536;
    private View view7f0909b0;

    /**
     * Uses the target as its own search root, so all ids must be inside the target's hierarchy.
     */
    public CameraPlayControlView_ViewBinding(CameraPlayControlView target) {
        this(target, target);
    }

    /**
     * A missing id or a mismatched view class throws an IllegalStateException that includes the
     * description text. Binding stops there, and fields after that point stay null. The target is
     * final so the anonymous listeners can capture it.
     */
    public CameraPlayControlView_ViewBinding(final CameraPlayControlView target, View source) {
        this.target = target;

        View view;
        // Found uncast first because the same view is also stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.audio_btn, "field 'audioBtn' and method 'UIClick'");
        target.audioBtn = Utils.castView(view, R.id.audio_btn, "field 'audioBtn'", ImageView.class);
        view7f0900c5 = view;
        // The debouncing listener drops any click that comes before the main thread re-enables the
        // shared guard. This keeps a burst of taps from calling UIClick more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.speaker_btn, "field 'speakerBtn' and method 'speakerTouch'");
        target.speakerBtn = Utils.castView(view, R.id.speaker_btn, "field 'speakerBtn'", ImageView.class);
        view7f090b06 = view;
        // Touch, not click: speakerTouch receives each MotionEvent. Its boolean result decides
        // whether the event is consumed before the view's own handling runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.speakerTouch(v, event);
            }
        });


        // Plain field bindings follow, with no listeners and nothing kept in this binder.
        target.cameraModeBtn = Utils.findRequiredViewAsType(source, R.id.camera_mode_btn, "field 'cameraModeBtn'", ImageView.class);
        target.ivScreenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'ivScreenshot'", ImageView.class);
        target.ivScreenshotLoading = Utils.findRequiredViewAsType(source, R.id.iv_screenshot_loading, "field 'ivScreenshotLoading'", ImageView.class);
        target.tvScreenshot = Utils.findRequiredViewAsType(source, R.id.tv_screenshot, "field 'tvScreenshot'", TextView.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
        target.llRecordBtn = Utils.findRequiredViewAsType(source, R.id.ll_record_btn, "field 'llRecordBtn'", LinearLayout.class);
        target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
        target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
        target.ivCloudService = Utils.findRequiredViewAsType(source, R.id.iv_cloud_service, "field 'ivCloudService'", ImageView.class);
        target.tvCloudService = Utils.findRequiredViewAsType(source, R.id.tv_cloud_service, "field 'tvCloudService'", TextView.class);
        target.ivSleep = Utils.findRequiredViewAsType(source, R.id.iv_sleep, "field 'ivSleep'", ImageView.class);
        target.tvSleep = Utils.findRequiredViewAsType(source, R.id.tv_sleep, "field 'tvSleep'", TextView.class);
        target.ivLightMode = Utils.findRequiredViewAsType(source, R.id.iv_light_mode, "field 'ivLightMode'", ImageView.class);
        target.tvLightMode = Utils.findRequiredViewAsType(source, R.id.tv_light_mode, "field 'tvLightMode'", TextView.class);
        // No cast, so any View subclass is accepted here.
        target.view_detection_hint = Utils.findRequiredView(source, R.id.view_detection_hint, "field 'view_detection_hint'");

        target.llScreenshotBtn = Utils.findRequiredViewAsType(source, R.id.ll_screenshot_btn, "field 'llScreenshotBtn'", LinearLayout.class);

        // This container and the five that follow send their clicks to UIClickIntercept. The
        // container itself is passed as v.
        view  = Utils.findRequiredView(source, R.id.ll_call_btn, "field 'llCallBtn' and method 'UIClickIntercept'");
        target.llCallBtn = Utils.castView(view, R.id.ll_call_btn, "field 'llCallBtn'", LinearLayout.class);
        view7f09063e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClickIntercept(v);
            }
        });

        view  = Utils.findRequiredView(source, R.id.ll_cloud_service_btn, "field 'llCloudServiceBtn' and method 'UIClickIntercept'");
        target.llCloudServiceBtn = Utils.castView(view, R.id.ll_cloud_service_btn, "field 'llCloudServiceBtn'", LinearLayout.class);
        view7f090648 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClickIntercept(v);
            }
        });

        view  = Utils.findRequiredView(source, R.id.ll_sleep_btn, "field 'llSleepBtn' and method 'UIClickIntercept'");
        target.llSleepBtn = Utils.castView(view, R.id.ll_sleep_btn, "field 'llSleepBtn'", LinearLayout.class);
        view7f0906d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClickIntercept(v);
            }
        });

        view  = Utils.findRequiredView(source, R.id.ll_light_mode_btn, "field 'llLightModeBtn' and method 'UIClickIntercept'");
        target.llLightModeBtn = Utils.castView(view, R.id.ll_light_mode_btn, "field 'llLightModeBtn'", LinearLayout.class);
        view7f09068f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClickIntercept(v);
            }
        });

        view  = Utils.findRequiredView(source, R.id.ll_alarm_btn, "field 'llAlarmBtn' and method 'UIClickIntercept'");
        target.llAlarmBtn = Utils.castView(view, R.id.ll_alarm_btn, "field 'llAlarmBtn'", LinearLayout.class);
        view7f09062b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClickIntercept(v);
            }
        });

        view  = Utils.findRequiredView(source, R.id.ll_detection_btn, "field 'llDetectionBtn' and method 'UIClickIntercept'");
        target.llDetectionBtn = Utils.castView(view, R.id.ll_detection_btn, "field 'llDetectionBtn'", LinearLayout.class);
        view7f090660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClickIntercept(v);
            }
        });

        // The remaining listeners go back to UIClick.
        view = Utils.findRequiredView(source, R.id.iv_paraphrase, "field 'ivParaphrase' and method 'UIClick'");
        target.ivParaphrase = Utils.castView(view, R.id.iv_paraphrase, "field 'ivParaphrase'", ImageView.class);
        view7f090536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_more_time, "field 'rlMoreTime' and method 'UIClick'");
        target.rlMoreTime = Utils.castView(view, R.id.rl_more_time, "field 'rlMoreTime'", RelativeLayout.class);
        view7f0909b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Last lookup. It runs only if every earlier view was found and had the right type.
        target.tvExitVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_exitvoice_time, "field 'tvExitVoiceTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taking a local copy and nulling the field before any other work makes a repeat call fail
        // with "Bindings already cleared."
        CameraPlayControlView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Releases the target's references to its child views, so the target must not use these
        // fields after unbind.
        target.audioBtn = null;
        target.speakerBtn = null;

        target.cameraModeBtn = null;
        target.ivScreenshot = null;
        target.ivScreenshotLoading = null;
        target.tvScreenshot = null;
        target.ivRecord = null;
        target.tvRecord = null;
        target.llRecordBtn = null;

        target.ivCall = null;
        target.tvCall = null;
        target.ivCloudService = null;
        target.tvCloudService = null;
        target.ivSleep = null;
        target.tvSleep = null;
        target.ivLightMode = null;
        target.tvLightMode = null;
        target.view_detection_hint = null;

        target.llScreenshotBtn = null;
        target.llCallBtn = null;
        target.llCloudServiceBtn = null;
        target.llSleepBtn = null;
        target.llLightModeBtn = null;
        target.llAlarmBtn = null;
        target.llDetectionBtn = null;

        target.ivParaphrase = null;
        target.rlMoreTime = null;
        target.tvExitVoiceTime = null;

        // The listeners are removed because each one still holds the target. The speaker view is
        // cleared with setOnTouchListener because that is the listener it was given.
        view7f0900c5.setOnClickListener(null);
        view7f0900c5 = null;
        view7f090b06.setOnTouchListener(null);
        view7f090b06 = null;

        view7f09063e.setOnClickListener(null);
        view7f09063e = null;
        view7f090648.setOnClickListener(null);
        view7f090648 = null;
        view7f0906d0.setOnClickListener(null);
        view7f0906d0 = null;
        view7f09068f.setOnClickListener(null);
        view7f09068f = null;
        view7f09062b.setOnClickListener(null);
        view7f09062b = null;
        view7f090660.setOnClickListener(null);
        view7f090660 = null;

        view7f090536.setOnClickListener(null);
        view7f090536 = null;
        view7f0909b0.setOnClickListener(null);
        view7f0909b0 = null;
    }
}
