/*
 * Camera settings screen that reads and writes the camera's night light and offline prompt, video
 * mirror and flip, timed sleep, and time zone through the shared SYConnectCamera. On init it sends
 * query commands, and the replies arrive as EventBus events on the @Subscribe handlers. Clicks
 * send set commands and show a loading state on the switch. SYCameraSetResultEvent codes then
 * either commit the pending value (updateLightStatus, updateVideoMirror, cloneSYCameraSleepData)
 * or redraw from the unchanged current value. Timed sleep edits always go to a fresh clone of the
 * sleep data, which replaces the original only after the camera reports success.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SYCameraSleepData;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.dto.TimeZoneDto;
import cn.welnovel.lhzm.event.CameraOnLineEvent;
import cn.welnovel.lhzm.event.SYCameraDeviceInfoEvent;
import cn.welnovel.lhzm.event.SYCameraIntegerEvent;
import cn.welnovel.lhzm.event.SYCameraSetResultEvent;
import cn.welnovel.lhzm.event.SYCameraStringEvent;
import cn.welnovel.lhzm.shangyun.api.CameraPlayUtil;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.ui.activity.camera.TimeZoneChooseActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.TimeZoneUtils;
import cn.welnovel.lhzm.widget.SelectTimerPopupView;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *上云摄像头设置页
 */

public class SYCameraSetActivity extends BaseActivity {
    private static final String TAG = "SYCameraSetActivity";
    /**
     * Request code for TimeZoneChooseActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int TIME_ZONE_REQUEST_CODE = 1004;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.light_switch)
    SettingDeviceButton lightSwitch;
    @BindView(R.id.timing_sleep_switch)
    SettingDeviceButton timingSleepSwitch;
    @BindView(R.id.mirror_switch)
    SettingDeviceButton mirrorSwitch;
    @BindView(R.id.reverse_switch)
    SettingDeviceButton reverseSwitch;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_time_zone_selection)
    TextView tvTimeZoneSelection;
    @BindView(R.id.tv_sd_card_storage)
    TextView tvSdCardStorage;
    @BindView(R.id.offline_prompt_tv)
    TextView offlinePromptTv;
    @BindView(R.id.rl_offline_prompt)
    RelativeLayout rlOfflinePrompt;
    @BindView(R.id.offline_prompt_switch)
    SettingDeviceButton offlinePromptSwitch;
    @BindView(R.id.line_light_switch)
    View lineLightSwitch;
    @BindView(R.id.rl_light_switch)
    RelativeLayout rlLightSwitch;
    private TimeZoneDto mTimeZoneDto;
    @BindView(R.id.lly_timing_sleep)
    LinearLayout llyTimingSleep;

    // 开始的选择的时间
    private int startHour;
    private int startMinute;

    // 结束选择的时间
    private int endHour;
    private int endMinute;

    private SelectTimerPopupView startTimePopupView;
    private SelectTimerPopupView endTimePopupView;

    private DevicelistInfo.DeviceInfo mDeviceInfo;  //当前操作的设备信息

    /**
     * Both lamp fields use the 0–3 code from getChooseState; the pending value becomes current
     * only when a 61518 result reports result >= 0.
     */
    private int mCurrentLightStatus;    // 当前的灯相状态
    private int updateLightStatus;          // 修改之后的灯相状态
    /**
     * Packed mirror/flip value; CameraPlayUtil extracts the mirror and flip parts and
     * setVideoMirror builds the packed form again.
     */
    private int mCurrentVideoMirror;        //当前的视频镜像方向
    private int updateVideoMirror;          //修改之后的视频镜像方向

    // camera
    private SYConnectCamera mSYConnectCamera;
    private SYCameraSleepData mSYCameraSleepData;
    /**
     * Re-created from mSYCameraSleepData by every initSYCameraSleepData call, so an unconfirmed
     * edit is dropped at the next toggle or time pick.
     */
    private SYCameraSleepData cloneSYCameraSleepData;   // 用于设置时间的克隆数据
    private SYCameraDeviceInfoEvent mCameraDeviceInfo;
    /**
     * True when the firmware number contains "SZ" in any case, e.g. "v2sz" becomes "V2SZ"; such
     * devices throttle mirror changes and show the closing loading dialog afterwards.
     */
    private boolean is19szDevice;   //上云的摄像头是否是 19sz的版本

    @Override
    protected int getViewId() {
        return R.layout.activity_sy_camera_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            // Both extras are optional; without sleep data the sleep controls only toast, and
            // without device info the offline prompt row keeps its layout visibility.
            mSYCameraSleepData = (SYCameraSleepData) bundle.getSerializable("camera_sleep_data");
            mCameraDeviceInfo = (SYCameraDeviceInfoEvent) bundle.getSerializable("camera_device_info");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.safe143));
        mSYConnectCamera = MyApplication.getApp().getSYConnectCamera();
        // Queries are sent only while the camera is online; their answers come back through
        // onSYCameraIntegerEvent and onSYCameraStringEvent.
        if (prepareSYConnectCamera()) {
            mSYConnectCamera.getStatusLampCmd();
            mSYConnectCamera.getDeviceTimeZoneCmd();
            mSYConnectCamera.getVideoMirrorCmd();
        }
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        // Shows the start/end rows only when the sleep mode is 2; null sleep data leaves the
        // layout as inflated.
        updateTimingSleepSwitchUI(mSYCameraSleepData);
        is19szDevice = mCameraDeviceInfo != null && mCameraDeviceInfo.getFirmware_num().toUpperCase().contains("SZ");
        // Series-30 cameras hide the night light row and skip the firmware check for the offline
        // prompt row.
        if (mDeviceInfo != null && HomeUtil.is30Camera(mDeviceInfo.getSeriesCategory())) {
            rlLightSwitch.setVisibility(View.GONE);
            lineLightSwitch.setVisibility(View.GONE);
        } else {
            if (mCameraDeviceInfo != null) JudgmentVersion(mCameraDeviceInfo.getFirmware_version());
        }
    }

    // 判断版本号是否大于1037,大于就显示离线提示开关
    private void JudgmentVersion(String version) {
        // The firmware version is parsed to an integer by MeshLightUtils; a parsed 1038 shows the
        // offline prompt row, while 1037 leaves it hidden.
        if (MeshLightUtils.getDeviceFirmwareVersion(version) > 1037) {
            rlOfflinePrompt.setVisibility(View.VISIBLE);
            offlinePromptTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false with a toast when no sleep data was passed; otherwise it makes a new clone so
     * the edit starts from confirmed values.
     */
    private boolean initSYCameraSleepData() {
        if (mSYCameraSleepData == null) {
            showToast(R.string.common_mix_123);
            return false;
        }
        cloneSYCameraSleepData = (SYCameraSleepData) mSYCameraSleepData.clone();
        return true;
    }

    private boolean prepareSYConnectCamera() {
        if (mSYConnectCamera == null || !mSYConnectCamera.isOnLine()) {
            showToast(R.string.common_mix_142);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from the AppManager stack before the default back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.light_switch, R.id.timing_sleep_switch, R.id.mirror_switch, R.id.reverse_switch, R.id.rl_start_time_btn, R.id.rl_end_time_btn, R.id.time_zone_selection_btn, R.id.offline_prompt_switch})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                if (!isOpenTimingSleep()) return;
                onBackPressed();
                break;
            case R.id.light_switch:
                if (!isOpenTimingSleep()) return;
                if (!prepareSYConnectCamera()) return;
                // The loading state lasts until a 61518 result calls updateLightSwitchUI.
                lightSwitch.setLoadingStart();
                // One command carries both the light and the offline prompt; true flips only the
                // light bit, e.g. light off and prompt on gives 3.
                updateLightStatus = getChooseState(true);
                mSYConnectCamera.setStatusLampCmd(updateLightStatus);
                break;
            case R.id.timing_sleep_switch:
                setTimingSleepSwitch();
                break;

            case R.id.offline_prompt_switch:
                if (!isOpenTimingSleep()) return;
                if (!prepareSYConnectCamera()) return;
                offlinePromptSwitch.setLoadingStart();
                // The offline prompt shares the lamp command and updateLightStatus, so its result
                // is handled by the same 61518 branch.
                updateLightStatus = getChooseState(false);
                mSYConnectCamera.setStatusLampCmd(updateLightStatus);
                break;

            case R.id.mirror_switch:
                if (!isOpenTimingSleep()) return;
                // On 19SZ devices a second change within 60 seconds is refused with a toast before
                // any loading starts.
                if (!ableSet19szDevice()) {
                    showToast(R.string.frequently007);
                    return;
                }
                mirrorSwitch.setLoadingStart();
                // Flips the mirror part and resends the current flip part unchanged.
                setVideoMirror(getSwitchStatus(CameraPlayUtil.getVideoMirror(mCurrentVideoMirror)),
                        CameraPlayUtil.getVideoReverse(mCurrentVideoMirror));
                break;
            case R.id.reverse_switch:
                if (!isOpenTimingSleep()) return;
                if (!ableSet19szDevice()) {
                    showToast(R.string.frequently007);
                    return;
                }
                reverseSwitch.setLoadingStart();
                // Flips the flip part and keeps the current mirror part.
                setVideoMirror(CameraPlayUtil.getVideoMirror(mCurrentVideoMirror),
                        getSwitchStatus(CameraPlayUtil.getVideoReverse(mCurrentVideoMirror)));
                break;
            case R.id.rl_start_time_btn:
                initStartTimePopupView(v);
                break;
            case R.id.rl_end_time_btn:
                initEndTimePopupView(v);
                break;
            case R.id.time_zone_selection_btn:
                if (!isOpenTimingSleep()) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("time_zone", mTimeZoneDto);
                startForResult(bundle, TIME_ZONE_REQUEST_CODE, TimeZoneChooseActivity.class);
                break;
        }
    }

    private void setTimingSleepSwitch() {
        if (!prepareSYConnectCamera()) return;
        if (!initSYCameraSleepData()) return;
        // Mode 0 becomes 2 (on) and 2 becomes 0 (off), sent with the current times; mode 1 only
        // opens the conflict dialog and sends nothing, and other values are ignored.
        switch (cloneSYCameraSleepData.getMode()) {
            case 0:
                timingSleepSwitch.setLoadingStart();
                cloneSYCameraSleepData.setMode(2);
                mSYConnectCamera.setMediaStatusCmd(
                        cloneSYCameraSleepData.getMode(),
                        cloneSYCameraSleepData.getStartTime(),
                        cloneSYCameraSleepData.getEndTime());
                break;
            case 1:
                showSleepConflictDialog();
                break;
            case 2:
                timingSleepSwitch.setLoadingStart();
                cloneSYCameraSleepData.setMode(0);
                mSYConnectCamera.setMediaStatusCmd(
                        cloneSYCameraSleepData.getMode(),
                        cloneSYCameraSleepData.getStartTime(),
                        cloneSYCameraSleepData.getEndTime());
                break;
            default:
                break;
        }
    }

    /* 判断当前的灯光状态
     * @param isLight true:控制灯光   false：控制离线提示音
     * @return 0， 1， 2， 3
     * 0 离线提示音off，并且夜灯off
     * 1 夜灯on，离线提示音off
     * 2 夜灯off，离线提示音on
     * 3夜灯on，离线提示音On*/
    public int getChooseState(boolean isLight) {
        // Reads the switches as displayed and inverts only the requested one; e.g. light on,
        // prompt off and isLight false gives both on, so 3.
        boolean light_switch = lightSwitch.getButtonState();
        boolean offline_prompt_switch = offlinePromptSwitch.getButtonState();
        if (isLight) light_switch = !light_switch;
        if (!isLight) offline_prompt_switch = !offline_prompt_switch;
        int status;
        if (light_switch && !offline_prompt_switch) {
            status = 1;
        } else if (!light_switch && offline_prompt_switch) {
            status = 2;
        } else if (light_switch && offline_prompt_switch) {
            status = 3;
        } else {
            status = 0;
        }
        return status;
    }

    private int getSwitchStatus(int status) {
        // Maps 0 to 1 and any other value to 0.
        return status == 0 ? 1 : 0;
    }

    /**
     * @param mirror   0:关闭
     * @param reverse  0:关闭
     */
    private void setVideoMirror(int mirror, int reverse) {
        if (!prepareSYConnectCamera()) return;
        // The flip value is converted by CameraPlayUtil and ORed with the mirror value; the result
        // is stored as pending and committed when a 61484 result succeeds.
        updateVideoMirror = mirror | CameraPlayUtil.getVideoReverseByShiftRight(reverse);
        Logger.d(TAG + "--updateVideoMirror = " + updateVideoMirror);
        mSYConnectCamera.setVideoMirrorCmd(updateVideoMirror);
    }

    private void showSleepConflictDialog() {
        // Information-only dialog with a single confirm button.
        NormalDialog mSleepConflictDialog = new NormalDialog(this);
        mSleepConflictDialog
                .setContent(R.string.safe301)
                .setConfirmTxt(getString(R.string.remote024))
                .isShowCancelBtn(false);
        if (!isFinishing()) mSleepConflictDialog.show();
    }

    private void setTimingSleepTime() {
        // Reloads the hour/minute fields from the clone first, so the checks below test the newly
        // chosen times instead of the confirmed ones.
        initHourMinute(cloneSYCameraSleepData);
        if (!prepareTime() || !prepareTimeSame() || !prepareSYConnectCamera()) return;
        mSYConnectCamera.setMediaStatusCmd(
                cloneSYCameraSleepData.getMode(),
                cloneSYCameraSleepData.getStartTime(),
                cloneSYCameraSleepData.getEndTime());
    }

    private void initHourMinute(SYCameraSleepData sleepData) {
        // Times are seconds from midnight, as the pickers store them, split into hours and minutes
        // by CameraPlayUtil.
        startHour = CameraPlayUtil.getTimestampToHour(sleepData.getStartTime());
        startMinute = CameraPlayUtil.getTimestampToMinute(sleepData.getStartTime());
        endHour = CameraPlayUtil.getTimestampToHour(sleepData.getEndTime());
        endMinute = CameraPlayUtil.getTimestampToMinute(sleepData.getEndTime());
    }

    /**
     * Blocks only when confirmed sleep mode is 2; it tests the hour/minute fields as last loaded
     * by initHourMinute.
     */
    private boolean isOpenTimingSleep() {
        if (mSYCameraSleepData == null) return true;
        if (mSYCameraSleepData.getMode() != 2) return true;
        return prepareTime();
    }

    private boolean prepareTime() {
        // Fails only when start and end are both 00:00; e.g. 00:00–06:00 passes.
        if (startHour != 0 || startMinute != 0 || endHour != 0 || endMinute != 0) {
            return true;
        }
        showToast(R.string.safe300);
        return false;
    }

    private boolean prepareTimeSame() {
        // Rejects equal start and end, e.g. 22:00 to 22:00.
        if (startHour != endHour || startMinute != endMinute) {
            return true;
        }
        showToast(R.string.socket102);
        return false;
    }


    private void updateTimingSleepSwitchUI(SYCameraSleepData sleepData) {
        if (sleepData == null) return;
        // Storing the passed data here is what commits the clone after a successful sleep result.
        mSYCameraSleepData = sleepData;
        if (sleepData.getMode() == 2) {
            timingSleepSwitch.setLoadingComplete(true);
            llyTimingSleep.setVisibility(View.VISIBLE);
            SYCameraSetActivity.this.initHourMinute(sleepData);
            tvStartTime.setText(MeshUtil.getTimeText(this, startHour, startMinute));
            tvEndTime.setText(MeshUtil.getTimeText(this, endHour, endMinute));
        } else {
            timingSleepSwitch.setLoadingComplete(false);
            llyTimingSleep.setVisibility(View.GONE);
        }
    }

    private void updateLightSwitchUI() {
        Logger.d(TAG + "--mCurrentLightStatus = " + mCurrentLightStatus);
        // Codes 1 and 3 turn the light on; codes 2 and 3 turn the prompt on, matching
        // getChooseState.
        lightSwitch.setLoadingComplete(mCurrentLightStatus == 1 || mCurrentLightStatus == 3);
        offlinePromptSwitch.setLoadingComplete(mCurrentLightStatus == 2 || mCurrentLightStatus == 3);
    }

    private void updateVideoMirrorUI() {
        int mirror = CameraPlayUtil.getVideoMirror(mCurrentVideoMirror);
        int reverse = CameraPlayUtil.getVideoReverse(mCurrentVideoMirror);
        // A switch shows on only when its extracted part equals 1; any other value shows off.
        mirrorSwitch.setLoadingComplete(mirror == 1);
        reverseSwitch.setLoadingComplete(reverse == 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraSetResultEvent(SYCameraSetResultEvent cameraName) {
        Logger.d(TAG + "--onSYCameraSetResultEvent--" + cameraName.toString());
        if (isFinishing()) return;
        if (cameraName == null) return;
        int result = cameraName.getResult();
        // Any negative result shows one failure toast, then the branch below still redraws the UI
        // from the unchanged current values.
        if (result < 0) showToast(R.string.common_mix_123);
        switch (cameraName.getCode()) {
            case 61466: // 设置时区
                // mTimeZoneDto already holds the chosen zone from onActivityResult; only the label
                // waits for success.
                if (result >= 0) {
                    tvTimeZoneSelection.setText(CameraPlayUtil.getTimeZoneName(mTimeZoneDto));
                }
                break;
            case 61502: // 设置定时休眠
                if (result >= 0) {
                    // On success the clone becomes the current data and is posted for other
                    // subscribers; on failure the original redraws the switch and rows.
                    updateTimingSleepSwitchUI(cloneSYCameraSleepData);
                    EventBus.getDefault().post(cloneSYCameraSleepData);
                } else {
                    updateTimingSleepSwitchUI(mSYCameraSleepData);
                }
                break;
            case 61518: // 设置灯光状态
                if (result >= 0) {
                    // On failure the current status is kept, so the redraw clears the loading
                    // state and restores the previous switch positions.
                    mCurrentLightStatus = updateLightStatus;
                }
                updateLightSwitchUI();
                break;
            case 61484: // 设置视频镜像
                if (result >= 0) {
                    mCurrentVideoMirror = updateVideoMirror;
                    // Shows a 15000 ms loading dialog whose dismissal closes the camera screens;
                    // onCameraOnLineEvent can dismiss it sooner.
                    if (is19szDevice) showLoading(getResources().getString(R.string.setup_successful006), OnDismissListener, 15000);
                }
                updateVideoMirrorUI();
                break;
        }
    }

    /**
     * 是否可以设置19SZ的设备，同一设备60秒内只能设置一次
     */
    private boolean ableSet19szDevice() {
        // Uses a per-device-code timestamp in SPUtils, in seconds; e.g. last set at 1000, now 1061
        // gives 61 > 60, so it is allowed and 1061 is stored; at 1060 it is refused and nothing is
        // stored.
        if (!is19szDevice) return true;
        if (mDeviceInfo == null || StringUtil.isEmpty(mDeviceInfo.getDeviceCode())) return false;
        long now = System.currentTimeMillis()/1000;
        if (now - SPUtils.getInstance().getLong(mDeviceInfo.getDeviceCode()) > 60) {
            SPUtils.getInstance().put(mDeviceInfo.getDeviceCode(), now);
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraStringEvent(SYCameraStringEvent cameraString) {
        if (isFinishing()) return;
        if (cameraString == null) return;
        String values = cameraString.getValues();
        switch (cameraString.getCode()) {
            case 61468: // 设备时区返回
                // Series-30 cameras resolve the returned string with a separate time zone lookup.
                mTimeZoneDto = mDeviceInfo != null && HomeUtil.is30Camera(mDeviceInfo.getSeriesCategory()) ? TimeZoneUtils.found30ATimeZoneDto(values) : TimeZoneUtils.foundTimeZoneDto(values);
                Logger.d("--mTimeZoneDto = " + mTimeZoneDto);
                tvTimeZoneSelection.setText(CameraPlayUtil.getTimeZoneName(mTimeZoneDto));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraIntegerEvent(SYCameraIntegerEvent cameraInt) {
        if (isFinishing()) return;
        if (cameraInt == null) return;
        Logger.d(TAG + "--SYCameraIntegerEvent = " + cameraInt);
        int values = cameraInt.getIntegerValues();
        switch (cameraInt.getCode()) {
            case 61520:  //灯光状态返回
                // The pending value is reset along with the current one, so a later failed set
                // cannot bring back an older pending value.
                mCurrentLightStatus = values;
                updateLightStatus = values;
                updateLightSwitchUI();
                break;
            case 61486:  //视频镜像返回
                // Same as the lamp reply: the device's value becomes both current and pending.
                mCurrentVideoMirror = values;
                updateVideoMirror = values;
                updateVideoMirrorUI();
                break;
        }
    }

    private void setTimeZone() {
        if (!prepareSYConnectCamera()) return;
        // mTimeZoneDto is non-null here because onActivityResult returns early on null.
        mSYConnectCamera.setDeviceTimeZoneCmd(1, mTimeZoneDto.getTimeZoneID());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode != TIME_ZONE_REQUEST_CODE || resultCode != RESULT_OK || data == null) return;
        mTimeZoneDto = (TimeZoneDto) data.getSerializableExtra("time_zone");
        if (mTimeZoneDto == null) return;
        setTimeZone();
    }

    private void initStartTimePopupView(View clickView) {
        if (startTimePopupView == null) {
            startTimePopupView = new SelectTimerPopupView(this);
            startTimePopupView.setOnClickListener(new SelectTimerPopupView.OnClickListener() {
                @Override
                public void onClick(int hour, int minute) {
                    Logger.d(TAG + "--initStartTimePopupView--hour = " + hour + ", minute = " + minute);
                    if (!initSYCameraSleepData()) return;
                    // Stores seconds from midnight, e.g. 07:30 gives (7*60+30)*60 = 27000.
                    cloneSYCameraSleepData.setStartTime((hour * 60 + minute) * 60);
                    setTimingSleepTime();
                }
            });
        }
        // The wheels are preset only when the loaded start time is not 00:00; otherwise the popup
        // keeps its previous wheel state.
        if (startHour != 0 || startMinute != 0) {
            startTimePopupView.notifyHourWheelView(startHour);
            startTimePopupView.notifyMinuteWheelView(startMinute);
        }
        startTimePopupView.showPop(clickView);
    }

    private void initEndTimePopupView(View clickView) {
        if (endTimePopupView == null) {
            endTimePopupView = new SelectTimerPopupView(this);
            endTimePopupView.setOnClickListener(new SelectTimerPopupView.OnClickListener() {
                @Override
                public void onClick(int hour, int minute) {
                    Logger.d(TAG + "--initEndTimePopupView--hour = " + hour + ", minute = " + minute);
                    if (!initSYCameraSleepData()) return;
                    // Same seconds-from-midnight encoding as the start time, then the same
                    // validation and send path.
                    cloneSYCameraSleepData.setEndTime((hour * 60 + minute) * 60);
                    setTimingSleepTime();
                }
            });
        }
        // Like the start popup, presets the wheels only when the loaded end time is not 00:00.
        if (endHour != 0 || endMinute != 0) {
            endTimePopupView.notifyHourWheelView(endHour);
            endTimePopupView.notifyMinuteWheelView(endMinute);
        }
        endTimePopupView.showPop(clickView);
    }

    /**
     * Used by the 19SZ mirror success dialog; dismissal finishes the play, safety lamp settings
     * and this activity through AppManager.
     */
    private DialogInterface.OnDismissListener OnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            LogUtil.e("=============OnDismissListener=========");
            AppManager.getAppManager().finishActivity(SYCameraPlayActivity.class);
            AppManager.getAppManager().finishActivity(SYSafetyLampSetActivity.class);
            AppManager.getAppManager().finishActivity(SYCameraSetActivity.class);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraOnLineEvent(CameraOnLineEvent event) {
        if (isFinishing()) return;
        // Ignores online events for other device codes; when mDeviceInfo is null, events for every
        // device are accepted.
        if (mDeviceInfo != null && !event.getDeviceCode().equals(mDeviceInfo.getDeviceCode())) return;
        if (event.isDeviceOnLine()) {
            dismissLoading();
        }
    }

}
