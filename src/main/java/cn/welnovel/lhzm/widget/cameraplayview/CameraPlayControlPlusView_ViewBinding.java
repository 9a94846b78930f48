/*
 * Binds a CameraPlayControlPlusView to the child views under a source view. Each required child is
 * found by id, cast to the type of its field and stored on the target. Twelve of them also get a
 * listener: clicks go to UIClick or UIClickIntercept, and raw touches on the speaker button go to
 * speakerTouch. Each view that gets a listener is also kept in a field of this binder so that
 * unbind can detach it. The constructor does all the binding once, and unbind may then run only
 * once, leaving every field null.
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
import cn.welnovel.lhzm.widget.CameraGimbalView;

public class CameraPlayControlPlusView_ViewBinding implements Unbinder {
    /**
     * Holds the view whose fields this binder fills. It also records whether unbind has run: null
     * means the bindings are already cleared.
     */
    private CameraPlayControlPlusView target;

    /**
     * Each of these twelve fields keeps a child that was given a listener, so unbind can remove
     * it. Children bound only as fields are not kept here.
     */
    private View view7f0900c5;
    private View view7f090796;
    private View view7f090b06;
    private View view7f09063e;
    private View view7f090648;
    private View view7f0906d0;
    private View view7f09068f;
    private View view7f09062b;
    private View view7f090660;
    private View view7f090536;
    private View view7f0909b0;
    private View view7f0901b7;

    /**
     * Searches the target's own hierarchy, so every id below must exist inside the target itself.
     */
    public CameraPlayControlPlusView_ViewBinding(CameraPlayControlPlusView target) {
        this(target, target);
    }

    /**
     * If any id is missing, findRequiredView throws an IllegalStateException that includes the
     * description string. castView does the same for a view of the wrong class. Binding then stops
     * at that view, and later fields stay unset. The parameter is final because every anonymous
     * listener below captures it and calls back into it.
     */
    public CameraPlayControlPlusView_ViewBinding(final CameraPlayControlPlusView target, View source) {
        this.target = target;

        View view;
        // The lookup and the cast are separate steps here, unlike findRequiredViewAsType further
        // down, because the uncast view is also needed to store in a field and to attach the
        // listener to.
        view = Utils.findRequiredView(source, R.id.audio_btn, "field 'audioBtn' and method 'UIClick'");
        target.audioBtn = Utils.castView(view, R.id.audio_btn, "field 'audioBtn'", ImageView.class);
        view7f0900c5 = view;
        // DebouncingOnClickListener ignores a click that comes before the main thread re-enables
        // it. The guard is shared by all such listeners, so a quick second tap on this or any
        // other debounced button is dropped. Only the first tap reaches UIClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobile_tracking_btn, "field 'mobileTrackingBtn' and method 'UIClick'");
        target.mobileTrackingBtn = Utils.castView(view, R.id.mobile_tracking_btn, "field 'mobileTrackingBtn'", ImageView.class);
        view7f090796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.speaker_btn, "field 'speakerBtn' and method 'speakerTouch'");
        target.speakerBtn = Utils.castView(view, R.id.speaker_btn, "field 'speakerBtn'", ImageView.class);
        view7f090b06 = view;
        // A touch listener, not a click listener, so speakerTouch sees every MotionEvent: down,
        // move, up and cancel. When it returns true the event is consumed, and the view's own
        // touch and click handling is skipped for that event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.speakerTouch(v, event);
            }
        });

        // From here, views are only looked up and cast with no listener, so none of them needs an
        // entry in this binder.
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
        // Bound as a plain View with no cast, so any view class is accepted for this id.
        target.view_detection_hint = Utils.findRequiredView(source, R.id.view_detection_hint, "field 'view_detection_hint'");

        // The screenshot container is stored but gets no listener here, so taps on it are not
        // forwarded by this binder.
        target.llScreenshotBtn = Utils.findRequiredViewAsType(source, R.id.ll_screenshot_btn, "field 'llScreenshotBtn'", LinearLayout.class);

        // This and the next five containers all forward to UIClickIntercept. The v passed in is
        // the container that received the click.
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

        // From here, bound views forward clicks to UIClick again, like the audio and mobile
        // tracking buttons.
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
        // Field only, so this text view gets no listener.
        target.tvExitVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_exitvoice_time, "field 'tvExitVoiceTime'", TextView.class);

        // llCameraGimbal and llFunction are stored as plain View, with no type check beyond being
        // a View.
        target.llCameraGimbal = Utils.findRequiredView(source, R.id.ll_camera_gimbal, "field 'llCameraGimbal'");
        target.llFunction = Utils.findRequiredView(source, R.id.ll_function, "field 'llFunction'");
        // The cast fails with an IllegalStateException if the layout puts any class other than
        // CameraGimbalView at this id.
        target.cameraGimbalView = Utils.findRequiredViewAsType(source, R.id.cameraGimbalView, "field 'cameraGimbalView'", CameraGimbalView.class);
        // Bound last. A failure on any earlier view leaves this button with no listener.
        view = Utils.findRequiredView(source, R.id.camera_gimbal_btn, "field 'cameraGimbalBtn' and method 'UIClick'");
        target.cameraGimbalBtn = Utils.castView(view, R.id.camera_gimbal_btn, "field 'cameraGimbalBtn'", ImageView.class);
        view7f0901b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first. A second call therefore
        // throws "Bindings already cleared." instead of touching fields that are already null.
        CameraPlayControlPlusView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling the target's fields drops its references to the child views. Any use of them
        // afterwards in the target gets null.
        target.audioBtn = null;
        target.mobileTrackingBtn = null;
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

        target.llCameraGimbal = null;
        target.llFunction = null;
        target.cameraGimbalView = null;
        target.cameraGimbalBtn = null;

        // Removing the listeners matters because each anonymous listener holds the target. The
        // speaker view had a touch listener, so it is cleared with setOnTouchListener, not
        // setOnClickListener.
        view7f0900c5.setOnClickListener(null);
        view7f0900c5 = null;
        view7f090796.setOnClickListener(null);
        view7f090796 = null;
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
        view7f0901b7.setOnClickListener(null);
        view7f0901b7 = null;

    }
}
