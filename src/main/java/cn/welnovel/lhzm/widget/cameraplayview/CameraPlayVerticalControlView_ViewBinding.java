/*
 * Binds the vertical camera control view's child views and its click and touch handlers from a
 * source view, and later clears them. The constructor looks up each required id under the source,
 * casts it to its widget class and stores it in a field of the target. For every id that also gets
 * a handler, the raw view is kept in a private field so unbind can detach the listener. Most
 * handlers route to the target's UIClick or UIClickIntercept, while the speaker button sends touch
 * events to speakerTouch. unbind is meant to run once after construction, and a second call
 * throws.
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

public class CameraPlayVerticalControlView_ViewBinding implements Unbinder {
  /**
   * Held until unbind nulls it; a null value marks the binding as already cleared, which unbind
   * checks to reject a repeat call.
   */
  private CameraPlayVerticalControlView target;

  /**
   * Views that received a listener are kept here, apart from the target's fields, so unbind can
   * remove the listener even from views the target has no field for, such as the back and
   * close-call buttons.
   */
  private View fullAudioBtnView;
  private View fullCallBtnView;
  private View fullSpeakerBtnView;
  private View fullAlarmBtnView;
  private View fullIvScreenshotDoneShowView;
  private View fullIvRecordDoneShowView;
  private View fullRlSharpnessBtnView;
  private View fullChronometerView;
  private View fullTvCallHintView;
  private View backBtnView;
  private View closeCallView;

  /**
   * Uses the target itself as the lookup root, so every bound id must be found within the target's
   * own view hierarchy.
   */
  public CameraPlayVerticalControlView_ViewBinding(CameraPlayVerticalControlView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is absent, and each cast throws if the view is not of the
   * expected class; the quoted descriptions name the field or method in that error. A failure
   * partway leaves the fields assigned before it still set.
   */
  public CameraPlayVerticalControlView_ViewBinding(final CameraPlayVerticalControlView target,
      View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    View view;
    // The view is fetched once, then cast into the field and given a listener, so the field and
    // the handler refer to the same instance.
    view = Utils.findRequiredView(source, R.id.full_audio_btn, "field 'fullAudioBtn' and method 'UIClick'");
    target.fullAudioBtn = Utils.castView(view, R.id.full_audio_btn, "field 'fullAudioBtn'", ImageView.class);
    fullAudioBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow another one in quick succession, so a
    // rapid double tap reaches UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.fullCameraModeBtn = Utils.findRequiredViewAsType(source, R.id.full_camera_mode_btn, "field 'fullCameraModeBtn'", ImageView.class);
    // The call and alarm buttons, the chronometer, the call hint and the close-call button all go
    // to UIClickIntercept instead of UIClick; the clicked view is passed as the argument, which is
    // how the handler can tell these sources apart.
    view = Utils.findRequiredView(source, R.id.full_call_btn, "field 'fullCallBtn' and method 'UIClickIntercept'");
    target.fullCallBtn = Utils.castView(view, R.id.full_call_btn, "field 'fullCallBtn'", ImageView.class);
    fullCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClickIntercept(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_speaker_btn, "field 'fullSpeakerBtn' and method 'speakerTouch'");
    target.fullSpeakerBtn = Utils.castView(view, R.id.full_speaker_btn, "field 'fullSpeakerBtn'", ImageView.class);
    fullSpeakerBtnView = view;
    // A touch listener instead of a click listener, and not debounced: speakerTouch sees each
    // MotionEvent of the gesture, and its boolean result tells the framework whether the touch was
    // consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.speakerTouch(v, event);
      }
    });
    target.verticalTopLayout = Utils.findRequiredViewAsType(source, R.id.vertical_top_layout, "field 'verticalTopLayout'", RelativeLayout.class);
    target.fullRecordBtn = Utils.findRequiredViewAsType(source, R.id.full_record_btn, "field 'fullRecordBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.full_alarm_btn, "field 'fullAlarmBtn' and method 'UIClickIntercept'");
    target.fullAlarmBtn = Utils.castView(view, R.id.full_alarm_btn, "field 'fullAlarmBtn'", ImageView.class);
    fullAlarmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClickIntercept(v);
      }
    });
    target.fullScreenshotBtn = Utils.findRequiredViewAsType(source, R.id.full_screenshot_btn, "field 'fullScreenshotBtn'", ImageView.class);
    target.fullIvScreenshotLoading = Utils.findRequiredViewAsType(source, R.id.full_iv_screenshot_loading, "field 'fullIvScreenshotLoading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.full_iv_screenshot_done_show, "field 'fullIvScreenshotDoneShow' and method 'UIClick'");
    target.fullIvScreenshotDoneShow = Utils.castView(view, R.id.full_iv_screenshot_done_show, "field 'fullIvScreenshotDoneShow'", ImageView.class);
    fullIvScreenshotDoneShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_iv_record_done_show, "field 'fullIvRecordDoneShow' and method 'UIClick'");
    target.fullIvRecordDoneShow = Utils.castView(view, R.id.full_iv_record_done_show, "field 'fullIvRecordDoneShow'", ImageView.class);
    fullIvRecordDoneShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.verticalRightLayout = Utils.findRequiredViewAsType(source, R.id.vertical_right_layout, "field 'verticalRightLayout'", RelativeLayout.class);
    target.fullTvSharpness = Utils.findRequiredViewAsType(source, R.id.full_tv_sharpness, "field 'fullTvSharpness'", TextView.class);
    target.fullIvSharpness = Utils.findRequiredViewAsType(source, R.id.full_iv_sharpness, "field 'fullIvSharpness'", ImageView.class);
    target.fullTvSpeed = Utils.findRequiredViewAsType(source, R.id.full_tv_speed, "field 'fullTvSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.full_rl_sharpness_btn, "field 'fullRlSharpnessBtn' and method 'UIClick'");
    // This clickable region is cast to LinearLayout, not ImageView, so a layout change of its
    // widget class must be matched here or the cast throws.
    target.fullRlSharpnessBtn = Utils.castView(view, R.id.full_rl_sharpness_btn, "field 'fullRlSharpnessBtn'", LinearLayout.class);
    fullRlSharpnessBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.verticalBottomLayout = Utils.findRequiredViewAsType(source, R.id.vertical_bottom_layout, "field 'verticalBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.full_chronometer, "field 'fullChronometer' and method 'UIClickIntercept'");
    // A Chronometer is given a click handler, so taps on the timer itself also reach
    // UIClickIntercept.
    target.fullChronometer = Utils.castView(view, R.id.full_chronometer, "field 'fullChronometer'", Chronometer.class);
    fullChronometerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClickIntercept(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.full_tv_call_hint, "field 'fullTvCallHint' and method 'UIClickIntercept'");
    target.fullTvCallHint = Utils.castView(view, R.id.full_tv_call_hint, "field 'fullTvCallHint'", TextView.class);
    fullTvCallHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClickIntercept(v);
      }
    });
    target.llyCallLayout = Utils.findRequiredViewAsType(source, R.id.lly_call_layout, "field 'llyCallLayout'", LinearLayout.class);
    // The back and close-call buttons have no target field; only the listener is bound, so the
    // private view field is the sole reference unbind can use to reach them.
    view = Utils.findRequiredView(source, R.id.full_back_btn, "method 'UIClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_close_call, "method 'UIClickIntercept'");
    closeCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClickIntercept(v);
      }
    });
  }

  /**
   * Copies the target, nulls this.target first so a second call fails the check, then clears every
   * target field the constructor set and removes every listener it attached.
   */
  @Override
  public void unbind() {
    CameraPlayVerticalControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Clearing the listeners drops the anonymous listener objects, which hold the target captured
    // in the constructor, so the views stop referring to the target after unbind.
    fullAudioBtnView.setOnClickListener(null);
    fullAudioBtnView = null;
    fullCallBtnView.setOnClickListener(null);
    fullCallBtnView = null;
    // The speaker view was given a touch listener, not a click listener, so the touch listener is
    // the one removed here.
    fullSpeakerBtnView.setOnTouchListener(null);
    fullSpeakerBtnView = null;
    fullAlarmBtnView.setOnClickListener(null);
    fullAlarmBtnView = null;
    fullIvScreenshotDoneShowView.setOnClickListener(null);
    fullIvScreenshotDoneShowView = null;
    fullIvRecordDoneShowView.setOnClickListener(null);
    fullIvRecordDoneShowView = null;
    fullRlSharpnessBtnView.setOnClickListener(null);
    fullRlSharpnessBtnView = null;
    fullChronometerView.setOnClickListener(null);
    fullChronometerView = null;
    fullTvCallHintView.setOnClickListener(null);
    fullTvCallHintView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    closeCallView.setOnClickListener(null);
    closeCallView = null;
  }
}
