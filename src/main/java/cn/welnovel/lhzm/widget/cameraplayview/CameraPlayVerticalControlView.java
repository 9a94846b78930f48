/*
 * Vertical playback control overlay. It turns taps and press-and-hold on its bound buttons into
 * calls on an InterfaceCameraPlayControlVerticalCallback, and it exposes methods the host calls to
 * push state back: screenshot and record progress, the call timer, the night-mode icon, the
 * sharpness label, visibility of the top, bottom and right panels, and which buttons are enabled
 * for a given stream type code. The host activity, the sibling CameraPlayControlView and the
 * callback are set through setters after construction and cleared in setDestroy. Many handlers
 * test them for null first. Enable rules also read the activity's full-duplex and call state and
 * the recording state of the SYLocalRecorderClient singleton.
 */
package cn.welnovel.lhzm.widget.cameraplayview;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.shangyun.api.CameraPlayUtil;
import cn.welnovel.lhzm.shangyun.api.InterfaceCameraPlayControlVerticalCallback;
import cn.welnovel.lhzm.shangyun.api.SYLocalRecorderClient;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.user.album.CameraAlbumActivity;
import cn.welnovel.lhzm.util.HomeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding3.view.RxView;
import com.library.utils.glide.GlideRoundTransform;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class CameraPlayVerticalControlView extends MyViewParentFrameLayout {
  @BindView(R.id.vertical_top_layout)
  public RelativeLayout verticalTopLayout;
  @BindView(R.id.tv_device_name)
  public TextView tvDeviceName;
  @BindView(R.id.vertical_bottom_layout)
  public LinearLayout verticalBottomLayout;
  @BindView(R.id.full_tv_speed)
  public TextView fullTvSpeed;
  @BindView(R.id.full_tv_sharpness)
  TextView fullTvSharpness;
  @BindView(R.id.full_iv_sharpness)
  public ImageView fullIvSharpness;
  @BindView(R.id.full_rl_sharpness_btn)
  public LinearLayout fullRlSharpnessBtn;
  @BindView(R.id.vertical_right_layout)
  RelativeLayout verticalRightLayout;
  @BindView(R.id.full_camera_mode_btn)
  ImageView fullCameraModeBtn;
  @BindView(R.id.lly_call_layout)
  LinearLayout llyCallLayout;
  @BindView(R.id.full_chronometer)
  Chronometer fullChronometer;//计时器
  @BindView(R.id.full_tv_call_hint)
  TextView fullTvCallHint;//通话提示
  @BindView(R.id.full_call_btn)
  public ImageView fullCallBtn;//通话
  @BindView(R.id.full_alarm_btn)
  ImageView fullAlarmBtn;
  @BindView(R.id.full_speaker_btn)
  public ImageView fullSpeakerBtn;
  @BindView(R.id.full_screenshot_btn)
  ImageView fullScreenshotBtn;
  @BindView(R.id.full_record_btn)
  public ImageView fullRecordBtn;
  @BindView(R.id.full_audio_btn)
  public ImageView fullAudioBtn;
  @BindView(R.id.full_iv_record_done_show)
  public ImageView fullIvRecordDoneShow;
  @BindView(R.id.full_iv_screenshot_loading)
  ImageView fullIvScreenshotLoading;
  @BindView(R.id.full_iv_screenshot_done_show)
  ImageView fullIvScreenshotDoneShow;
  /**
   * Kept only so that opening the album can also reset this sibling's screenshot UI.
   */
  private CameraPlayControlView mCameraPlayControlView;
  /**
   * Host activity. It supplies night mode, device info, the full-duplex flag and the call and
   * online state. It is null until setCameraPlayActivity is called and again after setDestroy.
   */
  private SYCameraPlayActivity mActivity;
  /**
   * Receives the user actions. Every click and touch handler skips the forwarding call when this
   * is null.
   */
  public InterfaceCameraPlayControlVerticalCallback mInterfaceCameraPlayControlVerticalCallback;

  public CameraPlayVerticalControlView(Context context) {
    super(context);
  }

  public CameraPlayVerticalControlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CameraPlayVerticalControlView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CameraPlayVerticalControlView(Context context, AttributeSet attrs,
                                       int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_camera_play_control_vertical_layout;
  }

  @Override
  public void initAttrs(Context context, AttributeSet attrs) {

  }

  @Override
  public void init(Context context) {
    // Shows a zero rate until the host writes a real value into fullTvSpeed.
    fullTvSpeed.setText("0KB/s");
    // Camera mode, record and screenshot use RxView with throttleFirst(2, SECONDS) rather than
    // @OnClick. Only the first tap in each two-second window is acted on, so repeated taps cannot
    // send duplicate commands.
    setClickThrottle();
  }

  public void setCameraPlayActivity(SYCameraPlayActivity playActivity) {
    this.mActivity = playActivity;
  }

  public void setCameraPlayControlView(CameraPlayControlView cameraPlayControlView) {
    this.mCameraPlayControlView = cameraPlayControlView;
  }

  public void setInterfaceCameraPlayControlVerticalCallback(InterfaceCameraPlayControlVerticalCallback
                                                                interfaceCameraPlayControlVerticalCallback) {
    this.mInterfaceCameraPlayControlVerticalCallback = interfaceCameraPlayControlVerticalCallback;
  }

  /**
   * The preview is made visible even when the path is empty or the file is missing; it then shows
   * whatever drawable it still holds. The spinner animation stops here, but the spinner stays
   * visible until delayScreenshotUpdateUI hides it.
   */
  public void screenshotComplete(String path) {
    fullIvScreenshotDoneShow.setVisibility(VISIBLE);
    if (!TextUtils.isEmpty(path)) {
      File file = new File(path);
      if (file.exists()) {
        // Glide is bound to the activity's lifecycle and applies a centre crop followed by rounded
        // corners of radius 2.0.
        Glide.with(mActivity).load(file).transform(new CenterCrop(mActivity),
            new GlideRoundTransform(mActivity, 2.0F)).into(fullIvScreenshotDoneShow);
      }
    }
    fullIvScreenshotLoading.clearAnimation();
  }

  /**
   * A failed capture skips the preview and resets the screenshot UI at once.
   */
  public void screenshotFailed() {
    fullIvScreenshotLoading.clearAnimation();
    delayScreenshotUpdateUI();
  }

  public void delayScreenshotUpdateUI() {
    fullScreenshotBtn.setImageResource(R.drawable.camera_full_screenshot_selector);
    fullIvScreenshotLoading.setVisibility(GONE);
    fullIvScreenshotDoneShow.setVisibility(GONE);
    // Dropping the drawable stops the next capture from briefly showing the previous image.
    fullIvScreenshotDoneShow.setImageDrawable(null);
  }

  public void startRecord() {
    fullRecordBtn.setImageResource(R.drawable.camera_full_recording_selector);
    // Stream code 4 disables sharpness and speaker while recording, unless the activity is
    // offline, in which case changBtnEnable returns without changes.
    changBtnEnable(4, false);
  }

  public void delayRecordUpdateUI() {
    fullRecordBtn.setImageResource(R.drawable.camera_full_record_selector);
    fullIvRecordDoneShow.setVisibility(GONE);
    fullIvRecordDoneShow.setImageDrawable(null);
    // Re-enabling through code 4 turns the speaker back on only if the activity is not full duplex
    // and the recorder is no longer recording.
    changBtnEnable(4, true);
  }

  public void startTiming() {
    llyCallLayout.setVisibility(VISIBLE);
    // Setting the base to the current elapsedRealtime makes the display count up from zero.
    fullChronometer.setBase(SystemClock.elapsedRealtime());
    fullChronometer.start();

  }

  public void stopTiming() {
    // The layout is disabled but stays visible. goneCallView re-enables it and hides it, so the
    // two are meant to be called as a pair.
    llyCallLayout.setEnabled(false);
    fullChronometer.stop();
  }


  public void goneCallView() {
    llyCallLayout.setEnabled(true);
    llyCallLayout.setVisibility(GONE);
  }

  public void updateNightModeUI() {
    if (mActivity != null) {
      // The icon only reflects mCurrentNightMode when this is called; the click handler changes
      // setNightMode but not the icon.
      fullCameraModeBtn.setImageResource(getNightModeImage(mActivity.mCurrentNightMode));
    }
  }

  private void setClickThrottle() {
    RxView.clicks(fullCameraModeBtn)
        .throttleFirst(2, TimeUnit.SECONDS)
        .subscribe(new Consumer<Unit>() {
          @Override
          public void accept(Unit unit) throws Exception {
            if (mActivity != null) {
              // When the device is not controllable the tap is dropped. With a null activity the
              // tap also does nothing, because the next check needs the activity.
              boolean isControllable = HomeUtil.isControllable(mActivity.mDeviceInfo,mActivity);
              if (!isControllable) {
                return;
              }
            }
            if (mInterfaceCameraPlayControlVerticalCallback != null
                && mActivity != null) {
              // The next mode is computed from the current one and stored on the activity before
              // it is passed on.
              mActivity.setNightMode = CameraPlayUtil.getNightMode(mActivity.mCurrentNightMode);
              mInterfaceCameraPlayControlVerticalCallback.
                  vertical_CameraMode(mActivity.setNightMode);
            }
          }
        });

    RxView.clicks(fullRecordBtn)
        .throttleFirst(2, TimeUnit.SECONDS)
        .subscribe(new Consumer<Unit>() {
          @Override
          public void accept(Unit unit) throws Exception {
            // Unlike camera mode, the record tap has no controllability check.
            if (mInterfaceCameraPlayControlVerticalCallback != null) {
              mInterfaceCameraPlayControlVerticalCallback.vertical_startRecord();
            }
          }
        });

    RxView.clicks(fullScreenshotBtn)
        .throttleFirst(2, TimeUnit.SECONDS)
        .subscribe(new Consumer<Unit>() {
          @Override
          public void accept(Unit unit) throws Exception {
            if (mInterfaceCameraPlayControlVerticalCallback != null) {
              // The rotating spinner and the busy icon are shown only when a callback exists. The
              // result comes back through screenshotComplete or screenshotFailed.
              mInterfaceCameraPlayControlVerticalCallback.vertical_screenshot();
              fullScreenshotBtn.setImageResource(R.drawable.ic_camera_full_screenshoting);
              fullIvScreenshotLoading.setVisibility(VISIBLE);
              fullIvScreenshotLoading.startAnimation(AnimationUtils.loadAnimation(mContext,
                  R.anim.animation_add_rotate));
            }
          }
        });

  }


  /**
   * Hold-to-talk: pressing starts the speaker and lifting stops it.
   */
  @OnTouch(R.id.full_speaker_btn)
  public boolean speakerTouch(View v, MotionEvent event) {
    Logger.d("---SYCameraPlayActivity---SPEAKER_TOUCH getAction = " + event.getAction());
    if (mActivity != null) {
      if (!HomeUtil.isControllable(mActivity.mDeviceInfo,mActivity)) {
        // Returning true while not controllable consumes the whole gesture, so nothing reaches the
        // button's click handling.
        return true;
      }
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        Logger.d("---SYCameraPlayActivity---SPEAKER_TOUCH ACTION_DOWN---");
        fullSpeakerBtn.setFocusableInTouchMode(true);
        // Stops the parent from intercepting the gesture while the button is held, so a slight
        // drag does not cancel talking. stopSpeaker releases this.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        if (mInterfaceCameraPlayControlVerticalCallback != null) {
          // Passes false here, while the call button passes true.
          mInterfaceCameraPlayControlVerticalCallback.vertical_startSpeaker(false);
        }
        break;

      case MotionEvent.ACTION_UP:
      // Cancel is handled like release, so the speaker still stops when the gesture is taken away.
      case MotionEvent.ACTION_CANCEL:
        Logger.d("---SYCameraPlayActivity---SPEAKER_TOUCH ACTION_UP---");
        stopSpeaker();
        if (mInterfaceCameraPlayControlVerticalCallback != null) {
          mInterfaceCameraPlayControlVerticalCallback.vertical_stopSpeaker();
        }
        break;
    }
    // Always true, so the down, up and cancel events all come to this listener.
    return true;
  }

  public void stopSpeaker() {
    fullSpeakerBtn.setFocusable(false);
    getParent().requestDisallowInterceptTouchEvent(false);
  }

  public void enterAlbum() {
    if (mActivity != null && !mActivity.isFinishing()) {
      // While a call or the speaker is active, dialog type 1 is shown instead of leaving the
      // screen.
      if (mActivity.isCallOrSpeaker()) {
        mActivity.showExitHintDialog(1);
      } else {
        startMyAlbumActivity();
      }
    }
  }

  /**
   * Requires mActivity to be set; enterAlbum checks this first. Order: cancel the pending
   * screenshot timer, reset the screenshot UI on both control views, finish recording, then open
   * the album.
   */
  public void startMyAlbumActivity() {
    unSubscribe(mActivity.screenshotTimerSubscription);
    delayScreenshotUpdateUI();
    if (mCameraPlayControlView != null) {
      mCameraPlayControlView.delayScreenshotUpdateUI();
    }

    mActivity.recordFinish();
    mActivity.startActivity(CameraAlbumActivity.class);
  }

  /**
   * These actions run without the controllability check that UIClickIntercept applies.
   */
  @OnClick({R.id.full_audio_btn,
      R.id.full_back_btn, R.id.full_iv_screenshot_done_show,
      R.id.full_iv_record_done_show, R.id.full_rl_sharpness_btn})
  public void UIClick(View view) {
    switch (view.getId()) {
      case R.id.full_back_btn:
        if (mActivity != null) {
          mActivity.onBackPressed();
        }
        break;

      case R.id.full_iv_screenshot_done_show:
      case R.id.full_iv_record_done_show:
        Logger.d("--full_iv_record_done_show--");
        enterAlbum();
        break;
      case R.id.full_rl_sharpness_btn:
        if (mInterfaceCameraPlayControlVerticalCallback != null) {
          mInterfaceCameraPlayControlVerticalCallback.vertical_changeVideoSharpness();
        }
        break;
      case R.id.full_audio_btn:
        if (mInterfaceCameraPlayControlVerticalCallback != null) {
          mInterfaceCameraPlayControlVerticalCallback.vertical_audioOnOrOFF();
        }
        break;
    }
  }

  /**
   * Call and alarm actions, gated on the device being controllable.
   */
  @OnClick({R.id.full_call_btn, R.id.full_alarm_btn, R.id.full_chronometer, R.id.full_tv_call_hint, R.id.iv_full_close_call})
  public void UIClickIntercept(View view) {
    if (mActivity != null) {
      if (!HomeUtil.isControllable(mActivity.mDeviceInfo,mActivity)) {
        return;
      }
    }
    switch (view.getId()) {
      //通话
      case R.id.iv_full_close_call:
      // Tapping the timer, the hint or the close icon ends the call through the same stop path as
      // releasing the speaker.
      case R.id.full_chronometer:
      case R.id.full_tv_call_hint:
        if (mInterfaceCameraPlayControlVerticalCallback != null) {
          mInterfaceCameraPlayControlVerticalCallback.vertical_stopSpeaker();
        }
        break;

      case R.id.full_call_btn:
        if (mInterfaceCameraPlayControlVerticalCallback != null) {
          mInterfaceCameraPlayControlVerticalCallback.vertical_startSpeaker(true);
        }
        break;
      case R.id.full_alarm_btn:
        if (mInterfaceCameraPlayControlVerticalCallback != null) {
          mInterfaceCameraPlayControlVerticalCallback.vertical_alarm();
          // The alarm stays disabled after a send until a later changBtnEnable call enables it
          // again, for example stream code 5.
          fullAlarmBtn.setEnabled(false);
        }
        break;
    }
  }

  /**
   * Audio, camera mode, record and screenshot always follow enable. Call, speaker and alarm change
   * only when there is no activity, no call is active, or enable is false, so enabling during a
   * call leaves them alone. The speaker is also skipped for code 3 and when enabling during a
   * recording. Example: code 7, enable true, in a call and recording, enables only audio, mode,
   * record and screenshot.
   */
  private void updateBtnUI(int streamType, boolean enable) {
    fullAudioBtn.setEnabled(enable);
    fullCameraModeBtn.setEnabled(enable);
    if (mActivity == null || !mActivity.isCall() || !enable) {
      fullCallBtn.setEnabled(enable);
      if (streamType != 3 && !(SYLocalRecorderClient.getInstance().isRecording() && enable)) {
        fullSpeakerBtn.setEnabled(enable);
      }
      fullAlarmBtn.setEnabled(enable);
    }
    fullRecordBtn.setEnabled(enable);
    fullScreenshotBtn.setEnabled(enable);

    // Sharpness is handled only for codes 7, 5 and 100. The early return skips nothing else,
    // because it is the last step.
    if (streamType == 7 || streamType == 5 || streamType == 100) {
      if (SYLocalRecorderClient.getInstance().isRecording() && enable) {
        return;
      }
      fullRlSharpnessBtn.setEnabled(enable);
    }
  }

  public void changBtnEnable(int streamType, boolean enable) {
    // Each stream code picks its own set of buttons; codes not listed change nothing.
    switch (streamType) {
      case 4:
        if (mActivity != null && !mActivity.isOnLine()) {
          return;
        }
        fullRlSharpnessBtn.setEnabled(enable);
        // Enabling the speaker is skipped when full duplex or recording, while disabling always
        // applies. Example: full duplex with enable true leaves the speaker unchanged; enable
        // false disables it.
        if (!((mActivity != null && mActivity.mIsFullDuplex) || SYLocalRecorderClient.getInstance().isRecording()) || !enable) {
          fullSpeakerBtn.setEnabled(enable);
        }
        break;
      case 2:
        fullCallBtn.setEnabled(enable);
        fullAlarmBtn.setEnabled(enable);
        if (!((mActivity != null && mActivity.mIsFullDuplex) || SYLocalRecorderClient.getInstance().isRecording()) || !enable) {
          fullSpeakerBtn.setEnabled(enable);
          fullAudioBtn.setEnabled(enable);
        }
        break;
      case 7:
        updateBtnUI(streamType, enable);
        break;
      case 100:
        updateBtnUI(streamType, enable);
        break;
      case 5:
        updateBtnUI(streamType, enable);
        // The alarm is forced on after updateBtnUI, even when enable is false.
        fullAlarmBtn.setEnabled(true);
        break;
      case 3:
        // Code 3 also swaps the audio icon between on and off to match enable.
        fullAudioBtn.setImageResource(enable ? R.drawable.camera_full_audio_on_selector
            : R.drawable.camera_full_audio_off_selector);
        updateBtnUI(streamType, enable);
        break;

    }
  }


  public void showOrGoneView(boolean showView) {
    // Visibility and any transition of the three panels are left to CameraPlayUtil.
    CameraPlayUtil.showOrGoneTopView(verticalTopLayout, showView);
    CameraPlayUtil.showOrGoneBottomView(verticalBottomLayout, showView);
    CameraPlayUtil.showOrGoneRightView(verticalRightLayout, showView);
  }


  public void updateSharpnessUI(int definition) {
    if (mActivity != null && !mActivity.isFinishing()) {
      // Definition 0 selects safe074; any other value selects safe073.
      fullTvSharpness.setText(mActivity.getText(definition == 0 ? R.string.safe074 : R.string.safe073));
    }
  }

  @Override
  public void setDestroy() {
    // The chronometer is stopped before the references are cleared. Handlers that run afterwards
    // then hit their null checks.
    stopTiming();
    setCameraPlayActivity(null);
    setCameraPlayControlView(null);
    setInterfaceCameraPlayControlVerticalCallback(null);
    super.setDestroy();
  }

  // 1 = on, 2 = off, anything else = auto
  private int getNightModeImage(int mCurrentNightMode) {
    int imageId = R.drawable.camera_full_mode_auto_selector;
    switch (mCurrentNightMode) {
      case 1:
        imageId = R.drawable.camera_full_mode_on_selector;
        break;
      case 2:
        imageId = R.drawable.camera_full_mode_off_selector;
        break;

    }
    return imageId;
  }
}
