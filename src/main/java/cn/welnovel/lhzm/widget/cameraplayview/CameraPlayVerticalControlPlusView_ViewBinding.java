/*
 * Binds a CameraPlayVerticalControlPlusView to its child views through ButterKnife. The
 * constructor looks up each required view by resource id under a source view and stores typed
 * references in the target's fields. It attaches click or touch listeners that forward to the
 * target's UIClick, UIClickIntercept or speakerTouch methods. Each view given a listener is also
 * kept in a field here so that unbind can detach that listener and drop both sets of references;
 * unbind may run once per binding.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CameraGimbalView;

public class CameraPlayVerticalControlPlusView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared, and unbind checks for that before doing anything.
   */
  private CameraPlayVerticalControlPlusView target;

  /**
   * This field and the ten below it hold only the views that received a listener, so unbind can
   * detach each listener without looking the views up again.
   */
  private View fullAudioBtnView;

  private View fullCallBtnView;

  private View fullSpeakerBtnView;

  private View fullAlarmBtnView;

  private View fullScreenshotDoneView;

  private View fullRecordDoneView;

  private View fullSharpnessBtnView;

  private View fullChronometerView;

  private View fullCallHintView;

  private View fullBackBtnView;

  private View closeCallView;

  /**
   * Uses the target itself as the source view, so every id below must be found among the target's
   * own descendants.
   */
  public CameraPlayVerticalControlPlusView_ViewBinding(CameraPlayVerticalControlPlusView target) {
    this(target, target);
  }

  /**
   * Each lookup fails with an exception naming the field or method when the id is missing under
   * source or the view has the wrong type, so a layout change that drops one of these ids breaks
   * construction.
   */
  public CameraPlayVerticalControlPlusView_ViewBinding(CameraPlayVerticalControlPlusView target,
      View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // Reused for every id that needs both a typed field on the target and a listener, so the same
    // view object reaches castView, the local field and the listener call.
    View view;
    view = Utils.findRequiredView(source, R.id.full_audio_btn, "field 'fullAudioBtn' and method 'UIClick'");
    target.fullAudioBtn = Utils.castView(view, R.id.full_audio_btn, "field 'fullAudioBtn'", ImageView.class);
    fullAudioBtnView = view;
    // The debouncing listener collapses rapid repeat clicks, so a quick double tap on the audio
    // button reaches UIClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    target.fullCameraModeBtn = Utils.findRequiredViewAsType(source, R.id.full_camera_mode_btn, "field 'fullCameraModeBtn'", ImageView.class);
    // Unlike the audio button, the call button routes through UIClickIntercept; the alarm button,
    // chronometer, call hint and close-call view follow the same path.
    view = Utils.findRequiredView(source, R.id.full_call_btn, "field 'fullCallBtn' and method 'UIClickIntercept'");
    target.fullCallBtn = Utils.castView(view, R.id.full_call_btn, "field 'fullCallBtn'", ImageView.class);
    fullCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClickIntercept(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_speaker_btn, "field 'fullSpeakerBtn' and method 'speakerTouch'");
    target.fullSpeakerBtn = Utils.castView(view, R.id.full_speaker_btn, "field 'fullSpeakerBtn'", ImageView.class);
    fullSpeakerBtnView = view;
    // The speaker button takes raw touch events instead of clicks, and speakerTouch's return value
    // decides consumption: returning false on ACTION_DOWN stops Android from delivering the later
    // MOVE and UP events of that gesture to this listener.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.speakerTouch(touched, event);
      }
    });
    target.verticalTopLayout = Utils.findRequiredViewAsType(source, R.id.vertical_top_layout, "field 'verticalTopLayout'", RelativeLayout.class);
    // The record button, like the camera mode and screenshot buttons, is only stored as a field;
    // no listener is attached to it in this binding.
    target.fullRecordBtn = Utils.findRequiredViewAsType(source, R.id.full_record_btn, "field 'fullRecordBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.full_alarm_btn, "field 'fullAlarmBtn' and method 'UIClickIntercept'");
    target.fullAlarmBtn = Utils.castView(view, R.id.full_alarm_btn, "field 'fullAlarmBtn'", ImageView.class);
    fullAlarmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClickIntercept(clicked);
      }
    });
    target.fullScreenshotBtn = Utils.findRequiredViewAsType(source, R.id.full_screenshot_btn, "field 'fullScreenshotBtn'", ImageView.class);
    target.fullIvScreenshotLoading = Utils.findRequiredViewAsType(source, R.id.full_iv_screenshot_loading, "field 'fullIvScreenshotLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.full_iv_screenshot_done_show, "field 'fullIvScreenshotDoneShow' and method 'UIClick'");
    target.fullIvScreenshotDoneShow = Utils.castView(view, R.id.full_iv_screenshot_done_show, "field 'fullIvScreenshotDoneShow'", ImageView.class);
    fullScreenshotDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_iv_record_done_show, "field 'fullIvRecordDoneShow' and method 'UIClick'");
    target.fullIvRecordDoneShow = Utils.castView(view, R.id.full_iv_record_done_show, "field 'fullIvRecordDoneShow'", ImageView.class);
    fullRecordDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    target.verticalRightLayout = Utils.findRequiredViewAsType(source, R.id.vertical_right_layout, "field 'verticalRightLayout'", RelativeLayout.class);
    target.fullTvSharpness = Utils.findRequiredViewAsType(source, R.id.full_tv_sharpness, "field 'fullTvSharpness'", TextView.class);
    target.fullIvSharpness = Utils.findRequiredViewAsType(source, R.id.full_iv_sharpness, "field 'fullIvSharpness'", ImageView.class);
    target.fullTvSpeed = Utils.findRequiredViewAsType(source, R.id.full_tv_speed, "field 'fullTvSpeed'", TextView.class);
    // The sharpness control is a LinearLayout holding the sharpness text and icon, so a tap
    // anywhere in that row reaches UIClick.
    view = Utils.findRequiredView(source, R.id.full_rl_sharpness_btn, "field 'fullRlSharpnessBtn' and method 'UIClick'");
    target.fullRlSharpnessBtn = Utils.castView(view, R.id.full_rl_sharpness_btn, "field 'fullRlSharpnessBtn'", LinearLayout.class);
    fullSharpnessBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    target.verticalBottomLayout = Utils.findRequiredViewAsType(source, R.id.vertical_bottom_layout, "field 'verticalBottomLayout'", LinearLayout.class);
    // A Chronometer is clickable here, and its taps go to UIClickIntercept like the call controls.
    view = Utils.findRequiredView(source, R.id.full_chronometer, "field 'fullChronometer' and method 'UIClickIntercept'");
    target.fullChronometer = Utils.castView(view, R.id.full_chronometer, "field 'fullChronometer'", Chronometer.class);
    fullChronometerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClickIntercept(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_tv_call_hint, "field 'fullTvCallHint' and method 'UIClickIntercept'");
    target.fullTvCallHint = Utils.castView(view, R.id.full_tv_call_hint, "field 'fullTvCallHint'", TextView.class);
    fullCallHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClickIntercept(clicked);
      }
    });
    target.llyCallLayout = Utils.findRequiredViewAsType(source, R.id.lly_call_layout, "field 'llyCallLayout'", LinearLayout.class);
    target.cameraGimbalView = Utils.findRequiredViewAsType(source, R.id.cameraGimbalView, "field 'cameraGimbalView'", CameraGimbalView.class);
    target.llCameraGimbalView = Utils.findRequiredViewAsType(source, R.id.ll_cameraGimbalView, "field 'llCameraGimbalView'", LinearLayout.class);
    // The back button and the close-call view have no field on the target; they are bound only for
    // their listeners and kept here so unbind can remove them.
    view = Utils.findRequiredView(source, R.id.full_back_btn, "method 'UIClick'");
    fullBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_close_call, "method 'UIClickIntercept'");
    closeCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClickIntercept(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field first means any second call finds null and stops
    // at the check below.
    CameraPlayVerticalControlPlusView target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently running the cleanup
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each typed field removes the target's references to child views, so touching them
    // after unbind gives a NullPointerException rather than acting on views that are no longer
    // bound.
    target.tvDeviceName = null;
    target.fullAudioBtn = null;
    target.fullCameraModeBtn = null;
    target.fullCallBtn = null;
    target.fullSpeakerBtn = null;
    target.verticalTopLayout = null;
    target.fullRecordBtn = null;
    target.fullAlarmBtn = null;
    target.fullScreenshotBtn = null;
    target.fullIvScreenshotLoading = null;
    target.fullIvScreenshotDoneShow = null;
    target.fullIvRecordDoneShow = null;
    target.verticalRightLayout = null;
    target.fullTvSharpness = null;
    target.fullIvSharpness = null;
    target.fullTvSpeed = null;
    target.fullRlSharpnessBtn = null;
    target.verticalBottomLayout = null;
    target.fullChronometer = null;
    target.fullTvCallHint = null;
    target.llyCallLayout = null;
    target.cameraGimbalView = null;
    target.llCameraGimbalView = null;

    // Each anonymous listener captures the target, so clearing the listeners drops the views'
    // references back to the target as well.
    fullAudioBtnView.setOnClickListener(null);
    fullAudioBtnView = null;
    fullCallBtnView.setOnClickListener(null);
    fullCallBtnView = null;
    // The speaker button got a touch listener, not a click listener, so it must be cleared with
    // setOnTouchListener; setOnClickListener(null) would leave speakerTouch still wired.
    fullSpeakerBtnView.setOnTouchListener(null);
    fullSpeakerBtnView = null;
    fullAlarmBtnView.setOnClickListener(null);
    fullAlarmBtnView = null;
    fullScreenshotDoneView.setOnClickListener(null);
    fullScreenshotDoneView = null;
    fullRecordDoneView.setOnClickListener(null);
    fullRecordDoneView = null;
    fullSharpnessBtnView.setOnClickListener(null);
    fullSharpnessBtnView = null;
    fullChronometerView.setOnClickListener(null);
    fullChronometerView = null;
    fullCallHintView.setOnClickListener(null);
    fullCallHintView = null;
    // The last two views have no target field to null, so detaching their listeners and clearing
    // these references is the only cleanup they need.
    fullBackBtnView.setOnClickListener(null);
    fullBackBtnView = null;
    closeCallView.setOnClickListener(null);
    closeCallView = null;
  }
}
