/*
 * Shows and edits a camera's motion-detection alarm settings: a master detection switch, humanoid
 * detection, a designated-area switch and the sensitivity level. On start it checks that the
 * shared SYConnectCamera is present and online, then asks it for the current settings. Each toggle
 * sends one change through setMoveSensitiveAlarm and puts the tapped switch into a loading state.
 * Controls are settled only when alarmEvent receives a MotionDetectionAlarmEvent with ack 0, which
 * it stores and draws through setModeUI and then setDetectionEnableUI. The stored event also gates
 * the sub-option rows: until one arrives with md_mode 1, taps on those rows do nothing.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.MotionDetectionAlarmEvent;
import cn.welnovel.lhzm.event.MotionDetectionSensitiveEvent;
import cn.welnovel.lhzm.event.SYCameraAreaDetectionEvent;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.TimeSlotSelectDialog;

import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraMotionDetectionAlarmActivity extends BaseActivity {

    private static final String TAG = "CameraMotionDetectionAlarmActivity";
    private SYConnectCamera mSYConnectCamera;
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Last settings event that arrived with ack 0. It is null until the first one comes, which
     * makes moveEnable false in UIClick, and its md_mode, svp_mode, svp_sensitive and
     * md_area_onoff fields drive setModeUI.
     */
    private MotionDetectionAlarmEvent alarmEvent;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.light_switch_move)
    SettingDeviceButton lightSwitchMove;
    @BindView(R.id.light_switch_humanoid)
    SettingDeviceButton lightSwitchHumanoid;
    @BindView(R.id.light_switch_designated_area)
    SettingDeviceButton lightSwitchDesignatedArea;
    @BindView(R.id.light_switch_linkage_alarm)
    SettingDeviceButton lightSwitchLinkageAlarm;
    @BindView(R.id.tv_set_sensitivity)
    TextView tvSetSensitivity;
    @BindView(R.id.tv_designated_area_title)
    TextView tvDesignatedAreaTitle;
    @BindView(R.id.tv_designated_area_update)
    TextView tvDesignatedAreaUpdate;
    @BindView(R.id.tv_sensitivity)
    TextView tvSensitivity;
    @BindView(R.id.tv_humanoid_detection)
    TextView tvHumanoidDetection;
    @BindView(R.id.tv_designated_area)
    TextView tvDesignatedArea;
    /**
     * Area-detection data read from the launch bundle under "area_detection". It is forwarded
     * unchanged, under the same key, to SYCameraAreaDetectionActivity, and is null if the caller
     * did not supply it.
     */
    private SYCameraAreaDetectionEvent mAreaDetectionEvent;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mAreaDetectionEvent = (SYCameraAreaDetectionEvent) bundle.getSerializable("area_detection");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.safe523));
        // The connection is fetched before the online check so prepareSYConnectCamera tests the
        // current instance; if that check fails, no query is sent and the switches stay unset
        // until a settings event arrives.
        mSYConnectCamera = MyApplication.getApp().getSYConnectCamera();
        if (prepareSYConnectCamera()) {
            mSYConnectCamera.getMoveSensitiveAlarm();
        }
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();

    }

    /**
     * Returns true only when a camera object exists and reports online. Otherwise it shows a toast
     * and returns false, and each caller then skips its camera command.
     */
    private boolean prepareSYConnectCamera() {
        if (mSYConnectCamera == null || !mSYConnectCamera.isOnLine()) {
            showToast(R.string.common_mix_142);
            return false;
        }
        return true;
    }

    @OnClick({R.id.toolbar_back, R.id.light_switch_move, R.id.light_switch_humanoid, R.id.light_switch_designated_area, R.id.light_switch_linkage_alarm, R.id.rl_sensitivity, R.id.rl_set_designated_area, R.id.rl_add_time_slot})
    public void UIClick(View view) {
        // Recomputed on each click from the last acknowledged event, so before any settings arrive
        // every sub-option row ignores taps.
        boolean moveEnable = alarmEvent != null && alarmEvent.md_mode == 1;
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.light_switch_move:
                //侦测总开关
                if (prepareSYConnectCamera()) {
                    lightSwitchMove.setLoadingStart();
                    // Sends the opposite of the switch's current state (on sends 0, off sends 1)
                    // in the second slot, 0xFF in the other three and -1 in the last. 0xFF is also
                    // the marker setModeUI treats as "no value". The switch is marked loading here
                    // and is set again by setModeUI when an acknowledged event carries md_mode.
                    mSYConnectCamera.setMoveSensitiveAlarm(0XFF, lightSwitchMove.getButtonState() ? 0 : 1, 0XFF, 0XFF, -1);
                }
                break;
            case R.id.light_switch_humanoid:
                if (!moveEnable) {
                    return;
                }
                if (prepareSYConnectCamera()) {
                    lightSwitchHumanoid.setLoadingStart();
                    // Same pattern for humanoid detection, toggled through the third slot while
                    // the others stay 0xFF.
                    mSYConnectCamera.setMoveSensitiveAlarm(0XFF, 0XFF, lightSwitchHumanoid.getButtonState() ? 0 : 1, 0XFF, -1);
                }
                break;
            case R.id.light_switch_designated_area:
                if (!moveEnable) {
                    return;
                }
                if (prepareSYConnectCamera()) {
                    lightSwitchDesignatedArea.setLoadingStart();
                    // The area switch is toggled through the fifth slot, with 0xFF in the first
                    // four.
                    mSYConnectCamera.setMoveSensitiveAlarm(0XFF, 0XFF, 0XFF, 0XFF, lightSwitchDesignatedArea.getButtonState() ? 0 : 1);
                }
                break;
            case R.id.light_switch_linkage_alarm:
                break;
            case R.id.rl_sensitivity:
                if (!moveEnable) {
                    return;
                }
                if (alarmEvent != null) {
                    // alarmEvent is non-null here because moveEnable was true, so the next screen
                    // always receives the current sensitivity.
                    mBundle.putInt("SVP_SENSITIVE", alarmEvent.svp_sensitive);
                }
                startActivity(mBundle, MotionDetectionSensitiveSetActivity.class);
                break;
            case R.id.rl_set_designated_area:
                if (!moveEnable) {
                    return;
                }
                // The area editor opens only when the stored settings have the designated-area
                // switch on; otherwise the tap does nothing.
                if (alarmEvent != null && alarmEvent.md_area_onoff == 1) {
                    mBundle.putSerializable("area_detection", mAreaDetectionEvent);
                    startActivity(mBundle, SYCameraAreaDetectionActivity.class);
                }
                break;
            case R.id.rl_add_time_slot:
                if (!moveEnable) {
                    return;
                }
                new TimeSlotSelectDialog(mContext, new TimeSlotSelectDialog.OnTimeSlotSelectListener() {
                    @Override
                    public void onTimeSlot() {

                    }
                }).show();


                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sensitiveEvent(MotionDetectionSensitiveEvent event) {

    }

    /**
     * Receives settings events on the main thread. Only events with ack 0 replace alarmEvent and
     * refresh the UI, and any other ack leaves both untouched. Example: an event with md_mode 1
     * and svp_mode 0xFF turns the master switch on and leaves the humanoid switch as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alarmEvent(MotionDetectionAlarmEvent event) {
        LogUtil.e(TAG + " MotionDetectionAlarmEvent:" + event);
        if (event.ack == 0) {
            alarmEvent = event;
            setModeUI(alarmEvent.md_mode, alarmEvent.svp_mode, alarmEvent.svp_sensitive, alarmEvent.md_area_onoff);
        }


    }

    /**
     * Updates a control only when the low byte of its value is not 0xFF, so a partial event
     * changes only the fields it carries; -1, for example, masks to 0xFF and is skipped. A value
     * of 1 means on and any other value means off. Sensitivity levels 1 and 2 get their own
     * strings, and any other level that is not 0xFF falls back to safe150. The method ends with
     * setDetectionEnableUI, which reads alarmEvent, so alarmEvent must be set before this call.
     */
    private void setModeUI(int md_mode, int svp_mode, int level, int area_mode) {
        if ((md_mode & 0XFF) != 0XFF) {
            lightSwitchMove.setLoadingComplete(md_mode == 1);
        }
        if ((svp_mode & 0XFF) != 0XFF) {
            lightSwitchHumanoid.setLoadingComplete(svp_mode == 1);
        }
        if ((area_mode & 0XFF) != 0XFF) {
            lightSwitchDesignatedArea.setLoadingComplete(area_mode == 1);
            // Area labels turn dark when the area switch is on and grey otherwise;
            // setDetectionEnableUI then sets them again using both md_mode and md_area_onoff.
            tvDesignatedAreaTitle.setTextColor(getResources().getColor(area_mode == 1 ? R.color.color_333333 : R.color.color_999999));
            tvDesignatedAreaUpdate.setTextColor(getResources().getColor(area_mode == 1 ? R.color.color_333333 : R.color.color_999999));
        }

        if ((level & 0XFF) != 0XFF) {
            String levelText = getResources().getString(R.string.safe150);
            if (level == 1) {
                levelText = getResources().getString(R.string.safe151);
            } else if (level == 2) {
                levelText = getResources().getString(R.string.safe152);
            }
            tvSetSensitivity.setText(levelText);
        }

        setDetectionEnableUI();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_motion_detection_alarm;
    }


    /**
     * Darkens or greys the sub-option labels from the stored alarmEvent. The three row labels
     * follow md_mode alone, while the area title and update labels need both md_mode 1 and
     * md_area_onoff 1. It reads alarmEvent directly, so a stored event must already exist.
     */
    public void setDetectionEnableUI() {
        boolean moveEnalbe = alarmEvent.md_mode == 1;
        tvSensitivity.setTextColor(getResources().getColor(moveEnalbe ? R.color.color_333333 : R.color.color_999999));
        tvHumanoidDetection.setTextColor(getResources().getColor(moveEnalbe ? R.color.color_333333 : R.color.color_999999));
        tvDesignatedArea.setTextColor(getResources().getColor(moveEnalbe ? R.color.color_333333 : R.color.color_999999));
        tvDesignatedAreaTitle.setTextColor(getResources().getColor((moveEnalbe && alarmEvent.md_area_onoff == 1) ? R.color.color_333333 : R.color.color_999999));
        tvDesignatedAreaUpdate.setTextColor(getResources().getColor((moveEnalbe && alarmEvent.md_area_onoff == 1) ? R.color.color_333333 : R.color.color_999999));
    }

}
