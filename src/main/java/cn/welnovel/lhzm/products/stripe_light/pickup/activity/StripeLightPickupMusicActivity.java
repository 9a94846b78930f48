/*
 * Runs the control screen for a light strip or a group of strips. Each resume sets the lamp type
 * and target MACs, pushes the clock, and then steps through a device-info query, a Wi‑Fi query and
 * a guide overlay, one step per stage. Device replies arrive as EventBus events on the main
 * thread. They are filtered by MAC and routed by command code to whichever tab fragments exist.
 * Timer reads collect packets into a map until the reported total is reached, and the power state
 * is toggled locally, corrected by device notifications and saved to the database on pause.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MiniLightStateCacheInfo;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.pickup.fragment.StripeLightPickupMusicTimerFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

import java.util.ArrayList;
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

public class StripeLightPickupMusicActivity extends BaseStripeLightPickupMusicActivity {

    private static final String TAG = "StripeLightPickupMusicActivity";

    public static final int REQUEST_CODE_ADDTIEMR = 1;

    @BindView(R.id.rl_guide_setting)
    RelativeLayout rlGuideSetting;
    @BindView(R.id.tv_guide_next)
    TextView tvGuideNext;
    @BindView(R.id.cancel_guide)
    TextView cancelGuide;

    /**
     * Carries the delayed Wi‑Fi query and guide callbacks; all of them are dropped in onDestroy.
     */
    public Handler mGetHandler = new Handler();
    /**
     * Set by the first reply that passes the filter, so the clock is pushed once more after the
     * device has answered.
     */
    public boolean isSchoolTime;
    private CommonCenterDialog updateDialog;
    /**
     * This flag and isConfigWifiPrompted make onResume advance one stage per visit: device info,
     * then Wi‑Fi, then the guide.
     */
    private boolean isUpgradePrompted;
    private CommonCenterDialog9 configWifiCenterDialog;
    private boolean isConfigWifiPrompted;

    private boolean isWicomLamp;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    private List<String> devicesMacs = new ArrayList<>();

    /**
     * Starts true, is replaced by the cached value in getSwitchButton and then by every "AB"
     * notification.
     */
    private boolean isLightOpen = true;
    /**
     * True from a local toggle until the next "AB" or "0B" reply; "0B" refreshes the button only
     * while it is set.
     */
    private boolean isSwitching;
    /**
     * Database key for the cached power state, computed once in getSwitchButton and written back
     * in onPause.
     */
    private String deviceCacheCode;
    private boolean isOpCofingAction;

    @Override
    protected int getLayout() {
        return R.layout.activity_stripelight_pickup;
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        butApply.setTextColor(getResources().getColor(R.color.white));
        super.init(savedInstanceState);
        // getSwitchButton runs after super.init, so it reads mDeviceDto after the base class has
        // set it up.
        isMiniLightBelt = true;
        getSwitchButton();
    }

    /**
     * Marks this stage as done before sending, then moves on to the Wi‑Fi query 5 seconds later
     * whether or not a reply has arrived.
     */
    private void getDeviceInfoByDevice() {
        isUpgradePrompted = true;
        mGetHandler.postDelayed(() -> {
            getWifiConfigByDevice();
        }, 5000);
        MiniLightBeltClient.getInstance().getDeviceInfo();
    }

    /**
     * For a group the flag is still set but neither the query nor the guide callback is posted, so
     * only a later onResume reaches guidePage.
     */
    private void getWifiConfigByDevice() {
        isConfigWifiPrompted = true;
        if (mDeviceDto.isGroup()) {
            return;
        }
        mGetHandler.postDelayed(() -> guidePage(false), 5000);
        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // setLampType comes first because it fills the destination MACs that the time push and the
        // queries below are sent to.
        setLampType();
        setCurrentTimeToDevice();
        if (!isUpgradePrompted) {
            getDeviceInfoByDevice();
        } else if (!isConfigWifiPrompted) {
            getWifiConfigByDevice();
        } else {
            guidePage(false);
        }
    }

    /**
     * Builds the list that isCurrentDeviceCallBack checks. MACs are upper-cased here so incoming
     * addresses can be matched after the same conversion.
     */
    private void setMacs() {
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        devicesMacs.clear();
        if (mDeviceDto.isGroup()) {
            // A group contributes every member's MAC; a single device contributes only its own.
            List<DevicelistInfo.DeviceInfo> deviceInfosByGroupCode = MeshLightUtils.getDeviceInfosByGroupCode(mDeviceDto.getSmallGroupCode());
            for (DevicelistInfo.DeviceInfo deviceInfo : deviceInfosByGroupCode) {
                devicesMacs.add(deviceInfo.getDeviceMac().toUpperCase());
            }
        } else {
            devicesMacs.add(mDeviceDto.getDeviceMac().toUpperCase());
        }
        MiniLightBeltClient.getInstance().setDsts(devicesMacs, mDeviceDto.getMainUserCode());
    }

    private void getSwitchButton() {
        // If no cached row exists, isLightOpen keeps its default of true.
        deviceCacheCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        MiniLightStateCacheInfo MiniLightbBeltInfo = DBHelper.getInstance().getMiniLightbBeltInfo(deviceCacheCode);
        if (MiniLightbBeltInfo != null) {
            isLightOpen = MiniLightbBeltInfo.getIsLgihtOpen();
        }
    }

    /**
     * Shows the overlay only for the main user's Pro or Mirage strip whose customizedCode is not
     * "3", and never for a group. It shows when the device has no record, has not been guided yet,
     * or isRecommended forces it. The guided flag is written at once, so unforced calls show it
     * only once.
     */
    private void guidePage(boolean isRecommended) {
        //非主用户没有引导页
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            return;
        }
        //不是Pro及Mirage灯不显示引导页
        if (!HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }
        // customizedCode 为 3 的设备不显示引导页
        if (mDeviceDto.getCustomizedCode().equals("3")) {
            return;
        }
        if (!mDeviceDto.isGroup()) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (commonLightInfo == null || !commonLightInfo.getIsGuided() || isRecommended) {
                rlGuideSetting.setVisibility(View.VISIBLE);
                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
            }
        }

        // Click listeners are attached whenever the early checks pass, groups included, even if
        // the overlay stays hidden.
        cancelGuide.setOnClickListener(view -> rlGuideSetting.setVisibility(View.GONE));

        tvGuideNext.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("setting_guide", true);
            // Opens the settings screen in guide mode with request code 1 and hides the overlay.
            startForResult(bundle, 1, StripeLightPickupMusicSetActivity.class);
            rlGuideSetting.setVisibility(View.GONE);
        });
    }

    /**
     * 设置设备时间
     */
    private void setCurrentTimeToDevice() {
        // Whole seconds since the epoch, with no time zone offset applied, narrowed to int for the
        // client call.
        long currentTimeInTimeZone = System.currentTimeMillis() / 1000;
        ProLampClient.getInstance().setDeviceTime((int) currentTimeInTimeZone);
    }


    @Override
    public BaseFragment getTabFragment(int index) {
        switch (index) {
            case 1:
                return new StripeLightPickupMusicColorfulFragment();
            case 9:
                return new StripeLightPickupMusicScenesFragment();
            case 3:
                return new StripeLightPickupMusicRhythmFragment();
            case 4:
                return new StripeLightPickupMusicTimerFragment();
            case 5:
                return new StripeLightPickupMusicCountdownFragment();
        }
        return null;
    }


    @Override
    public void readTimer(boolean noTimer, int timerId, boolean isCountdownPageRead) {
        this.isCountdownPageRead = isCountdownPageRead;
        singleGetTimersMap.clear();
        MiniLightBeltClient.getInstance().getTimerData();
    }

    /**
     * Keyed by timer id, so a repeated packet replaces its entry instead of growing the count that
     * is compared with total_package.
     */
    private HashMap<Integer, MeshLightTimerInfo> singleGetTimersMap = new HashMap<>();

    public Subscription getTimersTimeoutSubscription;

    /**
     * Cancels any pending retry before scheduling a new one, so at most one is pending; it resends
     * the timer request once after 6 seconds.
     */
    public void getTimersTimeout() {
        unSubscribe(getTimersTimeoutSubscription);
        getTimersTimeoutSubscription = Observable.timer(6, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                MiniLightBeltClient.getInstance().getTimerData();
            }
        });
    }

    /**
     * Called once a full timer set has arrived; it also closes the loading indicator.
     */
    public void removeGetTimersTimeoutTask() {
        dismissLoading();
        if (getTimersTimeoutSubscription != null) {
            unSubscribe(getTimersTimeoutSubscription);
        }
    }

    @Override
    public void onTabClick(int position) {
        isInRhythm(position);
    }

    @Override
    public void onSwitchClick() {
        // On the rhythm tab (3) with rhythm running, the user is first prompted to cancel rhythm
        // instead of the light being toggled.
        if (mPickupMusicFragment != null && mChoosePage == 3 && mPickupMusicFragment.isInRhythm) {
            cancelRhythmPrompt(3, 1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        // The recommended layout applies only when cached light info exists and has no colorful
        // page code. It hides the colorful, scene and task tabs and opens rhythm (3); otherwise
        // scenes (9) opens.
        boolean isRecommendPage = mCommonLightInfo != null && StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode());
        if (isRecommendPage) {
            setHidePage();
            chooseTabPage(3);
        } else {
            chooseTabPage(9);
        }
    }

    public void setHidePage() {
        rlColorful.setVisibility(View.GONE);
        rlScene.setVisibility(View.GONE);
        rlTask.setVisibility(View.GONE);
    }

    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // The state is flipped before any reply, so the request asks for the new state; an "AB"
        // notification later overwrites it with the device's real state.
        isLightOpen = !isLightOpen;
        isSwitching = true;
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

    public void setCacheSwitchState(String deviceCode, boolean isLightOpen) {
        // An empty code falls back to the code derived from mDeviceDto.
        if (StringUtil.isEmpty(deviceCode)) {
            deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        }
        DBHelper.getInstance().updateMiniLightBeltState(deviceCode,isLightOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) {
            return;
        }
        BaseRespMode baseRespMode = event.baseRespMode;
        // Responses with code "01" and replies from MACs outside this device or group are ignored.
        if (baseRespMode.cmdResponse.equals("01") || !isCurrentDeviceCallBack(baseRespMode.macAddress)) {
            return;
        }
        if (!isSchoolTime) {
            isSchoolTime = true;
            //获取到设备数据后才设置
            setCurrentTimeToDevice();
        }
        switch (baseRespMode.cmdResponse) {
            case "AB":
                isSwitching = false;
                CMD_LIGHT_STATUS_NOTIFY cmd_light_status_notify = (CMD_LIGHT_STATUS_NOTIFY) baseRespMode;
                // A scene_id of "00" means off; any other value means on.
                isLightOpen = !cmd_light_status_notify.scene_id.equalsIgnoreCase("00");
                LogUtil.e("StripeLightPickupMusicActivity" + "scene_id:" + cmd_light_status_notify.scene_id + " ,isLightOpen:" + isLightOpen);
                setButStatus(isLightOpen);
                if (mColorfulFragment != null) {
                    mColorfulFragment.setLightState(cmd_light_status_notify.rgblum, cmd_light_status_notify.cwlum, isLightOpen);
                }
                break;
            case "0B":
                // The button is refreshed from the local optimistic state only when a toggle is
                // pending.
                if (isSwitching) {
                    setButStatus(isLightOpen);
                }
                isSwitching = false;
                CMD_SET_DEV_MODE_ECHO cmd_set_dev_mode_echo = (CMD_SET_DEV_MODE_ECHO) baseRespMode;
                if (mMiniLightBeltScenesFragment != null) {
                    mMiniLightBeltScenesFragment.onDeviceResp(cmd_set_dev_mode_echo);
                }
                break;
            case "13":
                dismissLoading();
                CMD_SET_DEV_TIMING_ECHO cmd_set_dev_timing_echo = (CMD_SET_DEV_TIMING_ECHO) baseRespMode;
                // The timer is decoded with getTimerInfo, which reads hour and minute from the raw
                // UTC minute value. The action is parsed as decimal, so a non-numeric action
                // throws NumberFormatException.
                MeshLightTimerInfo currentWorkTimer = getTimerInfo(cmd_set_dev_timing_echo.tmr);
                int action = Integer.parseInt(cmd_set_dev_timing_echo.action);
                if (mTimerFragment != null) {
                    mTimerFragment.updateTimerSetResult(currentWorkTimer, action);
                }
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateTimerSetResult(currentWorkTimer, action);
                }
                break;
            case "15":
                CMD_GET_DEV_TIMING_ECHO cmd_get_dev_timing_echo = (CMD_GET_DEV_TIMING_ECHO) baseRespMode;
                RGBTimer_t rgbTimer_t = cmd_get_dev_timing_echo.timing_task;
                if (rgbTimer_t == null) {
                    // This is a return, not a break: a packet without a timer ends the whole
                    // handler.
                    return;
                }
                int timerId = getTimerId(rgbTimer_t.combined_var);
                int state = getTimerState(rgbTimer_t.combined_var);
                int sceneId = 0;
                if (!StringUtil.isEmpty(rgbTimer_t.mode)) {
                    // The mode is hexadecimal text, for example "1A" gives scene 26; an empty mode
                    // gives 0.
                    sceneId = Integer.parseInt(rgbTimer_t.mode, 16);
                }
                // start_s and end_s count minutes and are scaled to milliseconds, for example 90
                // gives 5,400,000 ms. Unlike the "13" path, hour and minute here come from
                // DateUtils.getHour and getMinute on the resulting Date.
                Date startDate = new Date(rgbTimer_t.start_s * 60 * 1000);
                Date endDate = new Date(rgbTimer_t.end_s * 60 * 1000);
                MeshLightTimerInfo timerInfo = new MeshLightTimerInfo();
                timerInfo.setId(timerId);
                timerInfo.setState(state);
                timerInfo.setSceneId(sceneId);
                timerInfo.setStartHour(DateUtils.getHour(startDate));
                timerInfo.setStartMin(DateUtils.getMinute(startDate));
                timerInfo.setEndHour(DateUtils.getHour(endDate));
                timerInfo.setEndMin(DateUtils.getMinute(endDate));
                timerInfo.setRepeate(rgbTimer_t.repeat);
                // The packet index from the reply is stored as the sort order.
                timerInfo.setSortNum(cmd_get_dev_timing_echo.cur_package_index);
                singleGetTimersMap.put(timerInfo.getId(), timerInfo);
                if (mTimerFragment != null) {
                    mTimerFragment.updateOnlyTimer(timerInfo);
                    // The set counts as complete once the number of distinct ids reaches
                    // total_package. Then the retry is cancelled and the full list is pushed to
                    // the fragment.
                    if (singleGetTimersMap.size() >= cmd_get_dev_timing_echo.total_package) {
                        removeGetTimersTimeoutTask();
                        mTimerFragment.updateTimers(new ArrayList<>(singleGetTimersMap.values()));
                    }
                }
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateOnlyTimer(timerInfo);
                    if (singleGetTimersMap.size() >= cmd_get_dev_timing_echo.total_package) {
                        removeGetTimersTimeoutTask();
                        mCountdownFragment.updateTimers(new ArrayList<>(singleGetTimersMap.values()), isCountdownPageRead);
                    }
                }
                break;
            case "0F":
                CMD_SET_DEV_COUNT_DOWN_ECHO cmd_set_dev_count_down_echo = (CMD_SET_DEV_COUNT_DOWN_ECHO) baseRespMode;
                int setTime = cmd_set_dev_count_down_echo.mRGBCount_down_t.count_down_time;
                if (mCountdownFragment != null) {
                    // The countdown fragment gets the result and the requested duration, the timer
                    // fragment only the result.
                    mCountdownFragment.updateCountdownSetResult(cmd_set_dev_count_down_echo.result, setTime);
                }
                if (mTimerFragment != null) {
                    mTimerFragment.updateCountdownSetResult(cmd_set_dev_count_down_echo.result);
                }
                break;
            case "11":
                CMD_GET_DEV_COUNT_DOWN_ECHO cmd_get_dev_count_down_echo = (CMD_GET_DEV_COUNT_DOWN_ECHO) baseRespMode;
                // The action is parsed as decimal and used as the countdown state.
                int countdownState = Integer.parseInt(cmd_get_dev_count_down_echo.mRGBCount_down_t.action);
                int countdownTime = cmd_get_dev_count_down_echo.mRGBCount_down_t.count_down_time;
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateCountdownGetResult(countdownState, countdownTime);
                }
                // The timer fragment receives the countdown reading only while isFront is set.
                if (mTimerFragment != null && isFront) {
                    mTimerFragment.updateCountdownGetResult(countdownState, countdownTime);
                }
                break;
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO cmd_rhythm_sensitiv_echo = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e(" OnBleLowcostCallbackEvent " + cmd_rhythm_sensitiv_echo.toString());
                // Only action 2 carries a sensitivity level for the rhythm fragment; other actions
                // are logged and ignored.
                if (cmd_rhythm_sensitiv_echo.action == 2) {
                    if (mPickupMusicFragment != null) {
                        int level = cmd_rhythm_sensitiv_echo.value;
                        mPickupMusicFragment.setRhythmSensitiv(level);
                    }
                }
                break;
            case "F9":
                CMD_SET_DIY_DYNAMIC_RESP diyDynamicResp = (CMD_SET_DIY_DYNAMIC_RESP) baseRespMode;
                if (mColorfulFragment != null) {
                    mColorfulFragment.setDiyRespInfo(diyDynamicResp);
                }
                break;
        }
    }

    /* 将设备返回的定时数据转换为 MeshLightTimerInfo */
    private MeshLightTimerInfo getTimerInfo(RGBTimer_t rgbTimer_t) {
        // A null timer gives null, which the "13" case passes on to the fragments.
        if (rgbTimer_t == null) {
            return null;
        }
        int timerId = getTimerId(rgbTimer_t.combined_var);
        int state = getTimerState(rgbTimer_t.combined_var);
        int sceneId = 0;
        if (!StringUtil.isEmpty(rgbTimer_t.mode)) {
            sceneId = Integer.parseInt(rgbTimer_t.mode, 16);
        }
        //拿到开启时间
        Date startDate = new Date(rgbTimer_t.start_s * 60 * 1000);
        // 拿到关闭时间
        Date endDate = new Date(rgbTimer_t.end_s * 60 * 1000);
        MeshLightTimerInfo timerInfo = new MeshLightTimerInfo();
        timerInfo.setId(timerId);
        timerInfo.setState(state);
        timerInfo.setSceneId(sceneId);
        timerInfo.setStartHour(DateUtils.getLocalHourByUTC(rgbTimer_t.start_s));
        timerInfo.setStartMin(DateUtils.getLocalMinuterByUTC(rgbTimer_t.start_s));
        timerInfo.setEndHour(DateUtils.getLocalHourByUTC(rgbTimer_t.end_s));
        timerInfo.setEndMin(DateUtils.getLocalMinuterByUTC(rgbTimer_t.end_s));
        timerInfo.setRepeate(rgbTimer_t.repeat);
        return timerInfo;
    }

    /**
     * The low 5 bits give the id, 0 to 31; for example 0x85 gives 5.
     */
    private int getTimerId(int combined_var) {
        return combined_var & 0x1F;
    }

    private int getTimerState(int combined_var) {
        // Bit 7 gives the state, 0 or 1; for example 0x85 gives 1.
        return (combined_var & 0x80) >> 7;
    }

    public boolean isCurrentDeviceCallBack(String macAddress) {
        // An empty address never matches. A single device without a stored MAC also rejects every
        // reply.
        if (StringUtil.isEmpty(macAddress)) {
            return false;
        }
        if (mDeviceDto.isGroup()) {
            // Group members are matched against the upper-cased list built in setMacs.
            return devicesMacs.contains(macAddress.toUpperCase());
        } else {
            if (StringUtil.isEmpty(mDeviceDto.getDeviceMac())) {
                return false;
            }
            return macAddress.equalsIgnoreCase(mDeviceDto.getDeviceMac());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 carries the new timer under "add_timer_result", and it is pushed into
        // whichever timer fragments exist.
        if (resultCode == 5) {
            MeshLightTimerInfo timerInfo = (MeshLightTimerInfo) data.getSerializableExtra("add_timer_result");
            if (timerInfo != null) {
                LogUtil.e("StripeLightPickupMusicActivity" + " onActivityResult ,timerInfo:" + timerInfo);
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
    protected void setSwitchButtonState(boolean isReady) {
        butSwitchLoading.dismissLoading(isReady);
    }

    @Override
    protected void setScenePressIconStyle(ImageView imageView, boolean isScenePress) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        // Bluetooth off shows the offline help dialog with false and on shows it with true;
        // turning-on and turning-off states do nothing.
        switch (event.getBlueState()) {
            case BluetoothAdapter.STATE_OFF:
                showOfflineHelpDialog(false);
                break;
            case BluetoothAdapter.STATE_ON:
                showOfflineHelpDialog(true);
                break;
        }
    }

    protected void noviceGuidance() {
        super.noviceGuidance();
        //pro + mirage 才会进行新手引导。
        boolean isRecommendPage = mCommonLightInfo != null && StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode());
        // On the recommended layout the guide is forced at once. Otherwise the colorful tab opens
        // with a loading indicator, and 1500 ms later the fragment is switched to its dynamic page
        // and the guide is forced.
        if (isRecommendPage) {
            guidePage(true);
        } else {
            chooseTabPage(1);
            showLoading();
            mHandler.postDelayed(() -> {
                dismissLoading();
                // This dereference relies on chooseTabPage(1) having created mColorfulFragment
                // within the delay.
                mColorfulFragment.chooseDynamicPage();
                guidePage(true);
            }, 1500);
        }
    }

    public void setLampType() {
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        // The connect model chooses between WICOM and PRO for the client before the destination
        // MACs are set.
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        MiniLightBeltClient.setLampType(isWicomLamp ? ProType.WICOM : ProType.PRO);
        setMacs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the in-memory power state under the key computed at init, so the next
        // getSwitchButton starts from it.
        setCacheSwitchState(deviceCacheCode, isLightOpen);
    }

    @Override
    public void onDestroy() {
        // Pending guide and Wi‑Fi callbacks and the timer retry are cancelled before the base
        // teardown, so none of them runs on a destroyed screen.
        mGetHandler.removeCallbacksAndMessages(null);
        unSubscribe(getTimersTimeoutSubscription);
        super.onDestroy();
    }
}
