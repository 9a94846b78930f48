/*
 * Drives the control screen for one pro light strip or a group of them: commands go out through
 * the shared MiniLightBeltClient singleton, and device replies come back as
 * OnBleLowcostCallbackEvent posts. Replies are dispatched by their cmdResponse code to the
 * colorful, music, timer and countdown fragments. Startup and each resume set the lamp type and
 * the destination MACs on the client, then follow one of three paths: a device-info request (with
 * a Wi-Fi request 5 s later), a Wi-Fi request alone, or the guide overlay. A timer read gathers
 * one reply per timer in singleGetTimersMap until the reply's total_package is reached, and a
 * 6-second retry re-requests in the meantime. The devicesMacs list filters replies so that only
 * this device or its group members are handled.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_COUNT_DOWN_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_TIMING_ECHO;
import selsaria.espressif.response.pro_light.CMD_LIGHT_STATUS_NOTIFY;
import selsaria.espressif.response.pro_light.CMD_RHYTHM_SENSITIV_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_COUNT_DOWN_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_MODE_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_TIMING_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DIY_DYNAMIC_RESP;
import selsaria.espressif.response.pro_light.RGBTimer_t;
import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProMusicRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.pro.fragment.StripeLightProTimerFragment;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceUpgradeListActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StripeLightProActivity extends BaseStripeLightProActivity {

    /**
     * Request code for the settings screen opened from the guide's next button; onActivityResult
     * ignores the request code and checks only for resultCode 5.
     */
    public static final int REQUEST_CODE_ADDTIEMR = 1;

    /**
     * While false, onResume takes the device-info path and returns before any Wi-Fi or guide step.
     */
    private boolean isUpgradePrompted;
    /**
     * Upper-cased MACs of the single device or of every group member, rebuilt by setMacs and
     * matched against reply MACs in isCurrentDeviceCallBack.
     */
    private List<String> devicesMacs = new ArrayList<>();
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    private CommonCenterDialog updateDialog;
    private boolean isConfigWifiPrompted;
    /**
     * Carries the delayed Wi-Fi configuration request posted by getDeviceInfoByDevice.
     */
    public Handler mGetHandler = new Handler();
    private boolean isWicomLamp;

    private CommonCenterDialog9 configWifiCenterDialog;
    /**
     * Timers from the current read, keyed by timer id; a repeated id overwrites its entry, so
     * size() counts distinct ids when compared with total_package.
     */
    private HashMap<Integer, MeshLightTimerInfo> singleGetTimersMap = new HashMap<>();
    /**
     * Pending 6-second retry of the timer read; cancelled when the full set arrives and in
     * onDestroy.
     */
    public Subscription getTimersTimeoutSubscription;

    /**
     * Becomes true on the first reply that passes the MAC check, so the clock is pushed at most
     * once more after the push in init.
     */
    public boolean isSchoolTime;

    @BindView(R.id.rl_guide_setting)
    RelativeLayout rlGuideSetting;
    @BindView(R.id.tv_guide_next)
    TextView tvGuideNext;
    @BindView(R.id.cancel_guide)
    TextView cancelGuide;

    /**
     * Key under which the light's on/off state is cached when a status notify arrives.
     */
    private String deviceCacheCode;
    private boolean isOpCofingAction;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        butApply.setTextColor(getResources().getColor(R.color.white));

        isMiniLightBelt = true;
        // Seeds isLightOpen from the stored brightness before any status notify has arrived from
        // the device.
        getSwitchButton();
        deviceCacheCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);

        // The phone clock is pushed once at start, and again after the first response that passes
        // the MAC check. The lamp type is set first, so the push goes to this strip's client.
        setLampType();
        setCurrentTimeToDevice();
    }

    /**
     * Sends the device-info request at once and schedules the Wi-Fi request 5 s later; the delayed
     * task does nothing if the activity has been destroyed by then.
     */
    private void getDeviceInfoByDevice() {
        mGetHandler.postDelayed(() -> {
            if (isDestroyed()) return;
            getWifiConfigByDevice();
        }, 5000);

        MiniLightBeltClient.getInstance().getDeviceInfo();
        guidePage(false);
    }

    /**
     * Groups get no Wi-Fi request, and the flag is set before the request goes out; the
     * firmware-check callbacks also end here.
     */
    private void getWifiConfigByDevice() {
        if (isDestroyed()) return;
        if (mDeviceDto.isGroup()) return;
        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the shared singleton client is aimed at this device, with the
        // matching lamp type and MAC list, whenever the screen is shown.
        setLampType();

        // Only one of the three steps runs per resume: the device-info path first, then the Wi-Fi
        // request, and the guide only once both flags are set.
        if (!isUpgradePrompted) {
            getDeviceInfoByDevice();
            return;
        }

        if (!isConfigWifiPrompted) {
            getWifiConfigByDevice();
            return;
        }

        guidePage(false);
    }

    /**
     * Falls back to the app's current device when none is set. A group takes its members from its
     * small group code, and each MAC is upper-cased so that matching ignores case. The list and
     * the main user code become the client's destinations.
     */
    private void setMacs() {
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        devicesMacs.clear();
        if (mDeviceDto.isGroup()) {
            List<DevicelistInfo.DeviceInfo> deviceInfos =
                    MeshLightUtils.getDeviceInfosByGroupCode(mDeviceDto.getSmallGroupCode());
            for (DevicelistInfo.DeviceInfo deviceInfo : deviceInfos) {
                devicesMacs.add(deviceInfo.getDeviceMac().toUpperCase());
            }
        } else {
            devicesMacs.add(mDeviceDto.getDeviceMac().toUpperCase());
        }
        MiniLightBeltClient.getInstance().setDsts(devicesMacs, mDeviceDto.getMainUserCode());
    }

    private void getSwitchButton() {
        // Any positive brightness counts as on; for example, brightness 0 starts the switch as
        // off.
        isLightOpen = mDeviceDto.getLightBrightness() > 0;
    }

    /**
     * Returns early unless the user is the device's main user, the product is a pro mirage belt,
     * and the customized code is neither 2 nor 3. The non-short-circuit | still evaluates both
     * equals calls.
     */
    private void guidePage(boolean isGroup) {
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) return;
        if (!HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }

        if (mDeviceDto.getCustomizedCode().equals("3") | mDeviceDto.getCustomizedCode().equals("2")) {
            return;
        }
        // Groups never show the overlay, but the button listeners below are still attached.
        if (!mDeviceDto.isGroup()) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            // For a single device, the overlay appears only when no record marks it guided, or
            // when called with isGroup true from noviceGuidance, which forces the overlay even for
            // a guided device.
            if (commonLightInfo != null && commonLightInfo.getIsGuided() && !isGroup) {

            } else {
                rlGuideSetting.setVisibility(View.VISIBLE);
                // Marks the device guided as soon as the overlay appears, so a plain call shows it
                // only once per device.
                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
            }
        }
        cancelGuide.setOnClickListener(v -> rlGuideSetting.setVisibility(View.GONE));
        // Opens the settings screen in guide mode for a result, then hides the overlay.
        tvGuideNext.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("setting_guide", true);
            startForResult(bundle, REQUEST_CODE_ADDTIEMR, StripeLightProSetActivity.class);
            rlGuideSetting.setVisibility(View.GONE);
        });
    }

    private void setCurrentTimeToDevice() {
        // Seconds since the epoch are narrowed to int, which holds values up to 2,147,483,647.
        long currentUtcTime = System.currentTimeMillis() / 1000;
        MiniLightBeltClient.getInstance().setDeviceTime((int) currentUtcTime);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_stripelight_pro;
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    public BaseFragment getTabFragment(int tab) {
        // Only tab numbers 1, 3, 4, 5 and 9 have fragments; any other number, for example 2,
        // yields null.
        switch (tab) {
            //彩色
            case 1:
                return new StripeLightProColorfulFragment();

            //音乐
            case 3:
                return new StripeLightProMusicRhythmFragment();

            //定时
            case 4:
                return new StripeLightProTimerFragment();

            //倒计时
            case 5:
                return new StripeLightProCountdownFragment();

            //场景
            case 9:
                return new StripeLightProScenesFragment();
            default:
                return null;
        }
    }

    @Override
    public void readTimer(boolean isLoading, int position, boolean isCountdownPageRead) {
        // Only the countdown flag is kept. The map is cleared so that entries from an earlier read
        // don't count toward the next total_package.
        this.isCountdownPageRead = isCountdownPageRead;
        singleGetTimersMap.clear();
        MiniLightBeltClient.getInstance().getTimerData();
    }

    public void getTimersTimeout() {
        // Cancels any earlier retry first, so at most one is pending. The retry re-requests the
        // data without clearing the map, so replies to it merge with those already received.
        unSubscribe(getTimersTimeoutSubscription);
        getTimersTimeoutSubscription = Observable.timer(6, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        MiniLightBeltClient.getInstance().getTimerData();
                    }
                });
    }

    public void removeGetTimersTimeoutTask() {
        // Dismisses the loading indicator even when no retry is pending.
        dismissLoading();
        if (getTimersTimeoutSubscription != null) {
            unSubscribe(getTimersTimeoutSubscription);
        }
    }

    @Override
    public void onTabClick(int tab) {
        isInRhythm(tab);
    }

    @Override
    public void onSwitchClick() {
        if (mMusicFragment != null) { // 音乐页开关同步
            // While the music tab (3) is active and rhythm mode is running, the user is asked to
            // cancel rhythm instead of toggling the light.
            if (mChoosePage == 3 && mMusicFragment.isInRhythm) {
                cancelRhythmPrompt(3, 1);
                return;
            }
        }
        onSwitchLight();
    }

    @Override
    public void showTabPage() {
        chooseTabPage(1);
    }

    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // Flips the state optimistically and sends the command at once. The switch UI updates
        // after 1 s, and a later AB status notify overwrites isLightOpen with the device's
        // reported state.
        isLightOpen = !isLightOpen;
        mHandler.postDelayed(() -> {
            setLightProgress();
            setSwitchButtonState(isLightOpen);
        }, 1000L);
        MiniLightBeltClient.getInstance().setSwitchLight(isLightOpen);
    }

    @Override
    public void onColorfulTabClick() {
        onTabClick(1);
    }

    @Override
    public void onSceneTabClick() {
        onTabClick(9);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent eventBean) {
        if (isFinishing()) {
            return;
        }
        BaseRespMode baseRespMode = eventBean.baseRespMode;
        // Replies coded "01" are dropped before the MAC check.
        if (baseRespMode.cmdResponse.equals("01")) {
            return;
        }
        // Replies from MACs outside this device or group are ignored, so nothing below runs for
        // them.
        if (!isCurrentDeviceCallBack(baseRespMode.macAddress)) {
            return;
        }

        if(!isSchoolTime){ // 返回就设置一次时间
            isSchoolTime = true;
            setCurrentTimeToDevice();
        }

        LogUtil.e("---startAdvertising--响应数据-macAddress:" + baseRespMode.macAddress + "---" + baseRespMode.toString());
        switch (baseRespMode.cmdResponse) {
            case "F9":
                CMD_SET_DIY_DYNAMIC_RESP cmd_set_diy_dynamic_resp = (CMD_SET_DIY_DYNAMIC_RESP) baseRespMode;
                // The DIY dynamic reply goes only to the colorful fragment, if one exists.
                if (mColorfulFragment != null) {
                    mColorfulFragment.setDiyRespInfo(cmd_set_diy_dynamic_resp);
                }
                break;
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO cmd_rhythm_sensitiv_echo = (CMD_RHYTHM_SENSITIV_ECHO) eventBean.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + cmd_rhythm_sensitiv_echo.toString());
                // Only action 2 carries a sensitivity value for the music fragment; other actions
                // are logged only.
                if (cmd_rhythm_sensitiv_echo.action == 2 && mMusicFragment != null) {
                    int value = cmd_rhythm_sensitiv_echo.value;
                    mMusicFragment.setRhythmSensitiv(value);
                }
                break;
            case "15":
                // Each "15" reply carries one timer; a null task ends handling of the event.
                CMD_GET_DEV_TIMING_ECHO cmd_get_dev_timing_echo = (CMD_GET_DEV_TIMING_ECHO) baseRespMode;
                RGBTimer_t timing_task = cmd_get_dev_timing_echo.timing_task;
                if (timing_task == null) return;
                // The id is the low 5 bits and the state is bit 7; for example, combined_var 0x83
                // (131) gives id 3 and state 1.
                int id = getTimerId(timing_task.combined_var);
                int state = getTimerState(timing_task.combined_var);
                // The mode is read as hex, so "0A" gives scene 10; an empty mode gives 0.
                int sceneid = StringUtil.isEmpty(timing_task.mode) ? 0 : Integer.parseInt(timing_task.mode, 16);
                // start_s and end_s are scaled by 60,000 into milliseconds, as a count of minutes;
                // for example, 450 gives 27,000,000 ms, which is 7 h 30 min past the epoch.
                Date startDate = new Date(timing_task.start_s * 60 * 1000);
                Date endDate = new Date(timing_task.end_s * 60 * 1000);

                MeshLightTimerInfo timerInfo = new MeshLightTimerInfo();
                timerInfo.setId(id);
                timerInfo.setState(state);
                timerInfo.setSceneId(sceneid);
                timerInfo.setStartHour(DateUtils.getHour(startDate));
                timerInfo.setStartMin(DateUtils.getMinute(startDate));
                timerInfo.setEndHour(DateUtils.getHour(endDate));
                timerInfo.setEndMin(DateUtils.getMinute(endDate));
                timerInfo.setRepeate(timing_task.repeat);
                // The reply's package index becomes the timer's sort number.
                timerInfo.setSortNum(cmd_get_dev_timing_echo.cur_package_index);
                singleGetTimersMap.put(timerInfo.getId(), timerInfo);
                if (mTimerFragment != null) {
                    mTimerFragment.updateOnlyTimer(timerInfo);
                    // Once the distinct ids reach total_package, the retry is cancelled and the
                    // whole list is delivered. For example, with total_package 3, the list goes
                    // out when ids 0, 2 and 5 have arrived. The map is not cleared afterwards, so
                    // later replies deliver the list again.
                    if (singleGetTimersMap.size() >= cmd_get_dev_timing_echo.total_package) {
                        removeGetTimersTimeoutTask();
                        ArrayList<MeshLightTimerInfo> meshLightTimerInfos = new ArrayList<>(singleGetTimersMap.values());
                        mTimerFragment.updateTimers(meshLightTimerInfos);
                    }
                }
                // Checked independently of the timer fragment, so when both fragments exist, both
                // receive every timer and the full list.
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateOnlyTimer(timerInfo);
                    if (singleGetTimersMap.size() >= cmd_get_dev_timing_echo.total_package) {
                        removeGetTimersTimeoutTask();
                        ArrayList<MeshLightTimerInfo> meshLightTimerInfos = new ArrayList<>(singleGetTimersMap.values());
                        mCountdownFragment.updateTimers(meshLightTimerInfos, isCountdownPageRead);
                    }
                }
                break;
            case "13":
                // The reply to a timer write ends the loading state before the result is decoded.
                dismissLoading();
                CMD_SET_DEV_TIMING_ECHO cmd_set_dev_timing_echo = (CMD_SET_DEV_TIMING_ECHO) baseRespMode;
                // A null tmr gives a null timer, which is passed on to the fragments as it is.
                MeshLightTimerInfo timerInfo1 = getTimerInfo(cmd_set_dev_timing_echo.tmr);
                // action is parsed as a decimal string and handed to both fragments as the write
                // result.
                int setState = Integer.parseInt(cmd_set_dev_timing_echo.action);
                if (mTimerFragment != null) {
                    mTimerFragment.updateTimerSetResult(timerInfo1, setState);
                }
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateTimerSetResult(timerInfo1, setState);
                }
                break;
            case "0B":
                // The mode echo is cast but not acted on.
                CMD_SET_DEV_MODE_ECHO cmd_set_dev_mode_echo = (CMD_SET_DEV_MODE_ECHO) baseRespMode;
                break;
            case "0F":
                CMD_SET_DEV_COUNT_DOWN_ECHO cmd_set_dev_count_down_echo = (CMD_SET_DEV_COUNT_DOWN_ECHO) baseRespMode;
                // The countdown fragment gets the result with the echoed time, while the timer
                // fragment gets only the result.
                int countdown_time = cmd_set_dev_count_down_echo.mRGBCount_down_t.count_down_time;
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateCountdownSetResult(cmd_set_dev_count_down_echo.result, countdown_time);
                }
                if (mTimerFragment != null) {
                    mTimerFragment.updateCountdownSetResult(cmd_set_dev_count_down_echo.result);
                }
                break;
            case "11":
                CMD_GET_DEV_COUNT_DOWN_ECHO cmd_get_dev_count_down_echo = (CMD_GET_DEV_COUNT_DOWN_ECHO) baseRespMode;
                // action is parsed as a decimal string; the timer fragment receives the countdown
                // only while isFront is true.
                int action = Integer.parseInt(cmd_get_dev_count_down_echo.mRGBCount_down_t.action);
                int countdown = cmd_get_dev_count_down_echo.mRGBCount_down_t.count_down_time;
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateCountdownGetResult(action, countdown);
                }
                if (mTimerFragment != null && isFront) {
                    mTimerFragment.updateCountdownGetResult(action, countdown);
                }
                break;
            case "AB":
                CMD_LIGHT_STATUS_NOTIFY cmd_light_status_notify = (CMD_LIGHT_STATUS_NOTIFY) baseRespMode;
                // Scene id "00", in any case, means off; any other scene id means on.
                isLightOpen = !cmd_light_status_notify.scene_id.equalsIgnoreCase("00");

                LogUtil.e("====CMD_LIGHT_STATUS_NOTIFY====" + cmd_light_status_notify.scene_id + "===" + isLightOpen);

                // Caches the reported state before the button and the colorful fragment show it.
                setCacheSwitchState(deviceCacheCode, isLightOpen);

                setButStatus(isLightOpen);
                if (mColorfulFragment != null) {
                    mColorfulFragment.setLightState(cmd_light_status_notify.rgblum, cmd_light_status_notify.cwlum, isLightOpen);
                }
                break;
        }
    }

    /**
     * Builds a timer from a write echo with the same bit decoding as the "15" case. Hours and
     * minutes here come from the DateUtils UTC-to-local helpers applied to start_s and end_s, and
     * a null task returns null.
     */
    private MeshLightTimerInfo getTimerInfo(RGBTimer_t timing_task) {
        if (timing_task == null) return null;
        int id = getTimerId(timing_task.combined_var);
        int state = getTimerState(timing_task.combined_var);
        int sceneid = StringUtil.isEmpty(timing_task.mode) ? 0 : Integer.parseInt(timing_task.mode, 16);
        Date startDate = new Date(timing_task.start_s * 60 * 1000);
        Date endDate = new Date(timing_task.end_s * 60 * 1000);
        MeshLightTimerInfo timerInfo = new MeshLightTimerInfo();
        timerInfo.setId(id);
        timerInfo.setState(state);
        timerInfo.setSceneId(sceneid);
        timerInfo.setStartHour(DateUtils.getLocalHourByUTC(timing_task.start_s));
        timerInfo.setStartMin(DateUtils.getLocalMinuterByUTC(timing_task.start_s));
        timerInfo.setEndHour(DateUtils.getLocalHourByUTC(timing_task.end_s));
        timerInfo.setEndMin(DateUtils.getLocalMinuterByUTC(timing_task.end_s));
        timerInfo.setRepeate(timing_task.repeat);
        return timerInfo;
    }
// 判断当前网络响应 发出数据是单灯还是群组  响应数据是单灯还是群组
    public boolean isCurrentDeviceCallBack(String mac) {
        // An empty reply MAC never matches. A group matches against the upper-cased member list, a
        // single device compares case-insensitively, and an empty stored MAC never matches.
        if (StringUtil.isEmpty(mac)) return false;
        if (mDeviceDto.isGroup()) {
            return devicesMacs.contains(mac.toUpperCase());
        } else {
            if (StringUtil.isEmpty(mDeviceDto.getDeviceMac())) return false;
            return mac.equalsIgnoreCase(mDeviceDto.getDeviceMac());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 carries one added timer, which is merged into both fragments without a
        // fresh read from the device.
        if (resultCode == 5) {
            MeshLightTimerInfo timerInfo = (MeshLightTimerInfo) data.getSerializableExtra("add_timer_result");
            if (timerInfo != null) {
                LogUtil.e("--startAdvertising-------------timerInfo:" + timerInfo);
                if (mTimerFragment != null) {
                    mTimerFragment.updateOnlyTimer(timerInfo);
                }
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateOnlyTimer(timerInfo);
                }
            }
        }
    }

    @Override
    public void setSwitchButtonState(boolean isOpen) {
        this.isLightOpen = isOpen;
        butSwitchLoading.dismissLoading(isOpen);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent state) {
        if (isFinishing()) {
            return;
        }
        // Only the fully off and fully on adapter states change the offline help dialog;
        // transitional states are ignored.
        switch (state.getBlueState()) {
            case BluetoothAdapter.STATE_OFF:
                showOfflineHelpDialog(false);
                break;
            case BluetoothAdapter.STATE_ON:
                showOfflineHelpDialog(true);
                break;
        }
    }

    @Override
    protected void noviceGuidance() {
        super.noviceGuidance();
        chooseTabPage(1);
        showLoading();

        mHandler.postDelayed(() -> {
            dismissLoading();
            mColorfulFragment.chooseDynamicPage();
            guidePage(true);
        }, 1500);
    }

    /**
     * Does nothing if no device can be found. A WiCom connect model selects the WICOM lamp type
     * and any other selects PRO, set on the client's static lamp type before the destination MACs
     * are refreshed.
     */
    public void setLampType() {
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        if (mDeviceDto == null) return;
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        MiniLightBeltClient.setLampType(isWicomLamp ? ProType.WICOM : ProType.PRO);

        setMacs();
    }

    /**
     * Shows the dialog at most once per activity instance, through the field, and at most once per
     * device code, through the Hawk flag that is written before the dialog appears.
     */
    public void showConfigWifiDialog() {

        if (configWifiCenterDialog != null) return;

        boolean booleanFlag = Hawk.get("isShowedDialog" + mDeviceDto.getDeviceCode(), false);
        if (booleanFlag) return;

        Hawk.put("isShowedDialog" + mDeviceDto.getDeviceCode(), true);
        configWifiCenterDialog = new CommonCenterDialog9(this, new CommonCenterDialog9.OnClickListener() {
            @Override
            public void onConfirm() {
                // Opens the Wi-Fi configuration screen for a WiCom device at list index 0;
                // cancelling shows the guide instead.
                Bundle args = new Bundle();
                args.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                args.putInt("bundle_key_config_wifi_index", 0);
                startActivity(args, CameraConfigureWifiActivity.class);
            }

            @Override
            public void onCancel() {
                guidePage(false);
            }
        });
        configWifiCenterDialog.show();
    }


    /**
     * @param mac
     * @return true 表示是组内设备合法的 或设备本身 false不合法
     */
    public boolean isLegal(String mac) {
        // A destroyed activity never accepts a MAC. A group is checked against mGroupMacDeviceMap
        // keys rather than devicesMacs, and both sides are upper-cased.
        if (isDestroyed()) {
            return false;
        }
        if (mDeviceDto.isGroup()) {  // 去除异常值
            return mGroupMacDeviceMap.containsKey(mac.toUpperCase());
        } else {
            return (mDeviceDto.getDeviceMac().toUpperCase()).equals(mac.toUpperCase());
        }
    }


    private void checkFirmwareUpdate(String device_version) {
        String deviceCode;
        // A group is checked through its first member's device code, and an empty group returns
        // without any request or Wi-Fi step.
        if (mDeviceDto.isGroup()) {
            if (mGroupDevices == null || mGroupDevices.isEmpty()) {
                return;
            }
            deviceCode = mGroupDevices.get(0).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }

        // The device version is converted by MeshLightUtils before the request is made.
        mRequestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(device_version),
                deviceCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo data) {
                boolean needUpgrade = data.isNeedUpgrade();

                // If a dialog was already created, a later reply does nothing, not even the Wi-Fi
                // step.
                if (updateDialog != null) return;

                if (needUpgrade) {
                    // When an upgrade is needed but the connect model is not WiCom, the method
                    // returns with no dialog and no Wi-Fi request.
                    if (!HomeUtil.isWiCom(mDeviceDto.getConnectModel())) return;
                    final boolean isForce;
                    if (data.getFirmwareVersion().getIsForce() == 1) {
                        isForce = true;
                    } else {
                        isForce = false;
                    }
                    FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion = data.getFirmwareVersion();
                    String versionContent = MeshLightUtils.getNameByLanguage(firmwareVersion.getContent(), firmwareVersion.getContentEn(), firmwareVersion.getContentJp(),
                            firmwareVersion.getContentDe(), firmwareVersion.getContentFr(), firmwareVersion.getContentEs(), firmwareVersion.getContentIt(),
                            firmwareVersion.getContentRu());
                    // A forced upgrade appends one more line of text, and setDismiss(isForce)
                    // below receives the same flag.
                    versionContent = versionContent + (isForce ? "\n" + getResources().getString(R.string.remote155) : "");

                    updateDialog = new CommonCenterDialog(mContext,
                            getResources().getString(R.string.remote154), versionContent,
                            getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102),
                            new CommonCenterDialog.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    Bundle args = new Bundle();
                                    // Groups go to the multi-device upgrade list, and a single
                                    // device goes to the network upgrade screen with its version.
                                    if (mDeviceDto.isGroup()) {
                                        startActivity(args, DeviceUpgradeListActivity.class);
                                    } else {
                                        args.putString("device_version", device_version);
                                        startActivity(args, StripeLightProNetworkUpgradeActivity.class);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Declining a forced upgrade closes this activity; declining
                                    // an optional one continues to the Wi-Fi request.
                                    if (isForce) {
                                        AppManager.getAppManager().finishActivity(StripeLightProActivity.class);
                                    } else {
                                        // 检测Wi-Fi自动配网
                                        getWifiConfigByDevice();
                                    }
                                }
                            });
                    updateDialog.setDismiss(isForce);
                    updateDialog.show();
                } else {
                    // 检测Wi-Fi自动配网
                    getWifiConfigByDevice();
                }
            }

            @Override
            public void fail(int errCode) {
                // A failed check still continues to the Wi-Fi request, as does a reply that needs
                // no upgrade.
                getWifiConfigByDevice();
            }
        });
    }

    /**
     * @return 1 彩色页含 3 和 4 且支持幻影，2 含 3 和 2 且支持幻影，其余 0
     */
    public static int isFourOrFive() {
        // Returns 0 when offline or when the customized code is 7. A stored light record must
        // exist for the device or group code, since it is used without a null check.
        if (!NetUtils.isNetworkConnected()) return 0;
        CommonLightInfo commonLightInfo = DBHelper.getInstance().
                getCommonLightInfo(mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode());
        List<String> colorline = Arrays.asList(commonLightInfo.getColorfulPageCode().split(","));
        String pageCode1 = String.valueOf(1);
        String pageCode2 = String.valueOf(2);
        String pageCode3 = String.valueOf(3);
        String pageCode4 = String.valueOf(4);
        if (mDeviceDto.getCustomizedCode().equals("7")) return 0;
        // The codes are split on commas and the first matching rule wins: "1,3,4" with mirage
        // support gives 1, "2,3" gives 2, "3,4,2" gives 1, and anything without mirage support
        // gives 0.
        if (colorline.contains(pageCode3) && colorline.contains(pageCode4) && commonLightInfo.getIsSupportMirage())
            return 1;
        else if (colorline.contains(pageCode3) && colorline.contains(pageCode2) && commonLightInfo.getIsSupportMirage())
            return 2;
        else
            return 0;
    }

    @Override
    public void onDestroy() {
        // The retry is cancelled before super.onDestroy so that it cannot re-request data after
        // the screen is gone.
        if (getTimersTimeoutSubscription != null) {
            unSubscribe(getTimersTimeoutSubscription);
        }
        super.onDestroy();
    }

    private int getTimerId(int combined_var) {
        // Masks the low 5 bits, so ids range from 0 to 31; for example, 0x3F gives 31.
        return combined_var & 0x1F;
    }

    private int getTimerState(int combined_var) {
        // Isolates bit 7 and shifts it down, so the result is only 0 or 1; for example, 0x80 gives
        // 1.
        return (combined_var & 0x80) >> 7;
    }
}
