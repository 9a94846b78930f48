/*
 * Drives the control screen for a mini light strip, or a group of them, through the
 * MiniLightBeltClient singleton, and hosts the colour, music, scene, timer and countdown tab
 * fragments. On each resume it picks the protocol type and target MACs and pushes the current
 * time. It then resumes a chain: device info, then a firmware check, then a Wi‑Fi config query,
 * then the guide overlay. Each step posts a 5‑second fallback on mGetHandler, which the matching
 * EventBus reply cancels. Device replies arrive as EventBus events, are filtered by MAC, and are
 * routed by command code to the fragments; paged timer reads collect in singleGetTimersMap until
 * the page count is reached.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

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
import selsaria.espressif.response.pro_light.RGBTimer_t;
import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MiniLightStateCacheInfo;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceUpgradeListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshNetworkUpgradeActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.MiniLightBeltColorfulFragment;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.MiniLightBeltCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.MiniLightBeltScenesFragment;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.MiniLightBeltTimerFragment;
import cn.welnovel.lhzm.ui.fragment.music.MusicRhythmFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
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

/**
 * Mini 灯带控制页
 */
public class MiniLightBeltActivity extends BaseCommonLightActivity {

    /**
     * Pending 6‑second retry of the timer read; replaced on every getTimersTimeout call and
     * cancelled once all timer pages arrive or the activity is destroyed.
     */
    public Subscription getTimersTimeoutSubscription;
    /**
     * Set on the first accepted device response, so the extra time sync in
     * onBleLowcostCallbackEvent runs at most once per activity instance.
     */
    public boolean isSchoolTime;


    @BindView(R.id.rl_guide_setting)
    RelativeLayout rlGuideSetting;
    @BindView(R.id.cancel_guide)
    TextView cancelGuide;
    @BindView(R.id.tv_guide_next)
    TextView tvGuideNext;
    /**
     * Carries the 5‑second fallback steps of the startup chain; the device info and Wi‑Fi reply
     * handlers clear all its callbacks, so only one pending fallback matters at a time.
     */
    public Handler mGetHandler = new Handler();

    private List<String> devicesMacs = new ArrayList<>();//要设置的设备的Mac

    /**
     * Local on/off state toggled before each switch command; starts true and is replaced by the
     * cached DB value in getSwitchButton and by device notifications.
     */
    private boolean isLightOpen = true;
    /**
     * Device code used as the key for the cached switch state, both when reading it at init and
     * when writing it on a status notify.
     */
    private String deviceCacheCode;

    /**
     * Becomes true once the device has answered the info query, so later resumes skip straight to
     * the Wi‑Fi step.
     */
    private boolean isUpgradePrompted;
    /**
     * Becomes true once a Wi‑Fi config reply has been handled, so later resumes go directly to the
     * guide page.
     */
    private boolean isConfigWifiPrompted;
    /**
     * Marks that a Wi‑Fi query was sent by this screen; a Wi‑Fi event is acted on only while this
     * is set, and handling clears it.
     */
    private boolean isOpCofingAction;
    private boolean isWicomLamp;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    private CommonCenterDialog updateDialog;
    private CommonCenterDialog9 configWifiCenterDialog;
    /**
     * Timer pages from a read, keyed by timer id, so a repeated page replaces its entry instead of
     * counting twice toward total_package.
     */
    private HashMap<Integer, MeshLightTimerInfo> singleGetTimersMap = new HashMap<>();
    public static final int REQUEST_CODE_ADDTIEMR = 1;


    @Override
    protected void init(Bundle savedInstanceState) {
        ivScene.setImageResource(R.mipmap.icon_mini_light_scene);
        butApply.setTextColor(getResources().getColor(R.color.white));
        super.init(savedInstanceState);
        isMiniLightBelt = true;
        getSwitchButton();
    }

    private void getDeviceInfoByDevice() {
        //获取设备型号，版本信息
        mGetHandler.postDelayed(() -> getWifiConfigByDevice(), 5 * 1000);
        MiniLightBeltClient.getInstance().getDeviceInfo();
    }

    private void getWifiConfigByDevice() {
        // Groups skip the Wi‑Fi query and so never reach guidePage by this route.
        if (mDeviceDto.isGroup()) {
            return;
        }
        // Fallback: if no Wi‑Fi reply arrives within 5 s the guide page is evaluated anyway.
        mGetHandler.postDelayed(() -> guidePage(false), 5 * 1000);
        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lamp type and target MACs must be set before the time is sent, so the command uses the
        // right protocol and reaches the right devices.
        setLampType();
        setCurrentTimeToDevice();

        // Resumes the startup chain at the first step not yet done: device info, then Wi‑Fi
        // config, then only the guide page.
        if (!isUpgradePrompted) {
            getDeviceInfoByDevice();
        } else if (!isConfigWifiPrompted) {
            getWifiConfigByDevice();
        } else {
            guidePage(false);
        }
    }

    /**
     * 获取要切换的设备mac地址
     */
    private void setMacs() {
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        devicesMacs.clear();
        // A Wi‑Fi+Bluetooth lamp is addressed by its own MAC even when it is a group; other groups
        // are expanded to every member MAC found for the small group code.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {//wifi+蓝牙单独控制
            devicesMacs.add(mDeviceDto.getDeviceMac());
        } else {
            if (mDeviceDto.isGroup()) {
                List<DevicelistInfo.DeviceInfo> deviceInfos = MeshLightUtils.getDeviceInfosByGroupCode(mDeviceDto.getSmallGroupCode());
                for (DevicelistInfo.DeviceInfo deviceInfo : deviceInfos) {
                    devicesMacs.add(deviceInfo.getDeviceMac());
                }
            } else {
                devicesMacs.add(mDeviceDto.getDeviceMac());
            }
        }
        // Hands the target list and owner code to the client, which sends later commands to these
        // devices.
        MiniLightBeltClient.getInstance().setDsts(devicesMacs, mDeviceDto.getMainUserCode());
    }

    /**
     * 获取switch切换状态
     */
    private void getSwitchButton() {
        deviceCacheCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        // If no cached row exists, isLightOpen keeps its default of true.
        MiniLightStateCacheInfo miniLightbBeltInfo = DBHelper.getInstance().getMiniLightbBeltInfo(deviceCacheCode);
        if (miniLightbBeltInfo != null) {
            isLightOpen = miniLightbBeltInfo.getIsLgihtOpen();
        }
    }

    //    guide for minilightBelt
    private void guidePage(boolean forceGuide) {
        // The overlay appears only for the main user's device, only for the product and series
        // accepted by isProMirageLightBelt, and never for customized code "3".
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            return;
        }
        if (!HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            return;
        }
        if (mDeviceDto.getCustomizedCode().equals("3")) {
            return;
        }

        if (!mDeviceDto.isGroup()) {
            CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            // The overlay shows when no guide record exists, when it is not yet marked guided, or
            // when forced; it is marked guided as soon as it is shown, so it appears once unless
            // forced.
            if (commonLightInfo == null || !commonLightInfo.getIsGuided() || forceGuide) {
                rlGuideSetting.setVisibility(View.VISIBLE);
                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
            }
        }
        // The listeners are attached on every call, groups included, even when the overlay stays
        // hidden.
        cancelGuide.setOnClickListener(view -> {
            rlGuideSetting.setVisibility(View.GONE);
        });
        tvGuideNext.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("setting_guide", true);
            // Opens the settings screen in guide mode with request code 1; the overlay is hidden
            // right after launching.
            startForResult(bundle, 1, MeshLightSetActivity.class);
            rlGuideSetting.setVisibility(View.GONE);
        });
    }

    /**
     * 设置灯带当前时间
     */
    private void setCurrentTimeToDevice() {
        long currentTimeMillis = System.currentTimeMillis();
        // The device gets whole seconds since the epoch; the milliseconds are dropped by the
        // integer division and the result is narrowed to int.
        long currentTime = currentTimeMillis / 1000;
        MiniLightBeltClient.getInstance().setDeviceTime((int) currentTime);
    }

    @Override
    public BaseFragment getTabFragment(int tabId) {
        // Tab ids not listed here return null.
        switch (tabId) {
            case 1:
                return new MiniLightBeltColorfulFragment();
            case 3://音乐
                return new MusicRhythmFragment();
            case 9:
                return new MiniLightBeltScenesFragment();
            case 4:
                return new MiniLightBeltTimerFragment();
            case 5:
                return new MiniLightBeltCountdownFragment();
        }
        return null;
    }

    @Override
    public void readTimer(boolean isRead, int dayIndex, boolean isCountdownPageRead) {
        // isRead and dayIndex are not used; the map is cleared so the pages of this read are not
        // counted together with an older read.
        this.isCountdownPageRead = isCountdownPageRead;
        singleGetTimersMap.clear();
        MiniLightBeltClient.getInstance().getTimerData();
    }

    /**
     * 定时器超时获取
     */
    public void getTimersTimeout() {
        // Cancelling the previous subscription first keeps at most one retry pending.
        unSubscribe(getTimersTimeoutSubscription);
        getTimersTimeoutSubscription = Observable.timer(6, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // 延时6秒,再次获取定时器
                        MiniLightBeltClient.getInstance().getTimerData();
                    }
                });
    }

    /**
     * @description 移除定时器获取的延时任务
     */
    public void removeGetTimersTimeoutTask() {
        // Hides the loading indicator even when no retry is pending.
        dismissLoading();
        if (null != getTimersTimeoutSubscription) {
            unSubscribe(getTimersTimeoutSubscription);
        }
    }

    @Override
    public void onTabClick(int tabId) {
        isInRhythm(tabId);
    }

    @Override
    public void onSwitchClick() {
        // When the music tab (id 3) is showing and rhythm is running, rhythm is stopped before the
        // light is toggled.
        if (mRhythmFragment != null && mChoosePage == 3 && mRhythmFragment.getRhythmState()) {
            mRhythmFragment.closeAllRhythm();
        }
        onSwitchLight();
    }

    @Override
    public void showTabPage() {
        chooseTabPage(9);
    }

    /**
     * 点控开关灯
     */
    @Override
    public void onSwitchLight() {
        butSwitchLoading.showLoading();
        // For a Wi‑Fi+Bluetooth group, the cached state is read by small group code and its
        // inverse is stored under the device code. The button shows the inverse after 500 ms,
        // without waiting for a device reply.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            if (mDeviceDto.isGroup()) {
                boolean lightOn = MeshLightUtils.getDeviceCacheState(mDeviceDto.getSmallGroupCode());
                LogUtil.e("------onSwitchLight-----lightOn:" + lightOn);
                MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), !lightOn);
                mHandler.postDelayed(() -> setSwitchButtonState(!lightOn), 500);
            }
        }
        // The local state flips before sending, so the command carries the new desired state; a
        // later "AB" notify overwrites it with the device's real state.
        isLightOpen = !isLightOpen;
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

    /**
     * 缓存switch开关灯信息
     *
     * @param cache       缓存用的设备码，为空时取当前设备
     * @param isLightOpen
     */
    public void setCacheSwitchState(String cache, boolean isLightOpen) {
        String cacheDeviceCode = cache;
        // An empty or missing code falls back to the code derived from the current device.
        if (StringUtil.isEmpty(cacheDeviceCode)) {
            cacheDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        }
        DBHelper.getInstance().updateMiniLightBeltState(cacheDeviceCode, isLightOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) return;
        BaseRespMode baseRespMode = event.baseRespMode;
        // Replies with code "01" and replies from devices other than the current target are
        // dropped before any handling, including the one‑time time sync.
        if (baseRespMode.cmdResponse.equals("01")) return;
        if (!isCurrentDeviceCallBack(baseRespMode.macAddress)) return;
        // 首次收到当前设备的响应时下发一次当前时间
        if (!isSchoolTime) {
            isSchoolTime = true;
            setCurrentTimeToDevice();
        }

        LogUtil.e("---startAdvertising--响应数据-macAddress:" + baseRespMode.macAddress + "---" + baseRespMode.toString());
        switch (baseRespMode.cmdResponse) {
            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO cmdRspRhythmSensitiv = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + cmdRspRhythmSensitiv.toString());
                // Only action 2 is treated as carrying a sensitivity level; the nested if means
                // other actions do nothing.
                if (cmdRspRhythmSensitiv.action == 2)
                    if (mMusicFragment != null) {
                        int level = cmdRspRhythmSensitiv.value;
                        ((MusicRhythmFragment) mMusicFragment).setRhythmSensitiv(level);
                    }
                break;
            case "13":
                dismissLoading();
                // A set‑timer acknowledgement: the echoed timer is converted by getTimerInfo and
                // the action string is parsed as a decimal number; both tab fragments get it if
                // they exist.
                CMD_SET_DEV_TIMING_ECHO baseRespMode1 = (CMD_SET_DEV_TIMING_ECHO) baseRespMode;
                MeshLightTimerInfo timerInfo = getTimerInfo(baseRespMode1.tmr);
                int action = Integer.parseInt(baseRespMode1.action);
                if (mTimerFragment != null) {
                    mTimerFragment.updateTimerSetResult(timerInfo, action);
                }
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateTimerSetResult(timerInfo, action);
                }
                break;
            case "15":
                CMD_GET_DEV_TIMING_ECHO cmdGetDevTimingEcho = (CMD_GET_DEV_TIMING_ECHO) baseRespMode;
                RGBTimer_t timer_t = cmdGetDevTimingEcho.timing_task;
                // A page with no timer payload ends the handler early, so it does not count toward
                // completion.
                if (timer_t == null) return;
                // Id and enabled flag share one byte; for example combined_var 0x85 gives id 5
                // (low five bits) and state 1 (bit 7).
                int timerId = getTimerId(timer_t.combined_var);
                int timerState = getTimerState(timer_t.combined_var);
                int schne = 0;
                if (!StringUtil.isEmpty(timer_t.mode)) {
                    // The mode field is a hex string; "0A" becomes scene id 10, and an empty mode
                    // leaves scene id 0.
                    schne = Integer.parseInt(timer_t.mode, 16);
                }
                // Start and end are read as minutes and turned into Dates at that many
                // milliseconds past the epoch, e.g. 450 becomes 27,000,000 ms. Hour and minute are
                // then taken by DateUtils; getTimerInfo instead passes the raw value to its
                // UTC‑to‑local helpers.
                Date startDate = new Date(timer_t.start_s * 60 * 1000);
                Date stopDate = new Date(timer_t.end_s * 60 * 1000);

                MeshLightTimerInfo infoResult = new MeshLightTimerInfo();

                infoResult.setId(timerId);
                infoResult.setState(timerState);
                infoResult.setSceneId(schne);
                infoResult.setStartHour(DateUtils.getHour(startDate));
                infoResult.setStartMin(DateUtils.getMinute(startDate));
                infoResult.setEndHour(DateUtils.getHour(stopDate));
                infoResult.setEndMin(DateUtils.getMinute(stopDate));
                infoResult.setRepeate(timer_t.repeat);
                // The page index is stored as the sort number, because the list built from the
                // HashMap values below has no guaranteed order.
                infoResult.setSortNum(cmdGetDevTimingEcho.cur_package_index);
                singleGetTimersMap.put(infoResult.getId(), infoResult);
                if (mTimerFragment != null) {
                    mTimerFragment.updateOnlyTimer(infoResult);
                    // Completion is judged by distinct timer ids: with total_package 3 and ids 0,
                    // 1, 2 arriving, the third page cancels the retry and sends the full list of
                    // three. A repeated id never raises the count.
                    if (singleGetTimersMap.size() >= cmdGetDevTimingEcho.total_package) {
                        removeGetTimersTimeoutTask();
                        ArrayList<MeshLightTimerInfo> timerList = new ArrayList<>(singleGetTimersMap.values());
                        mTimerFragment.updateTimers(timerList);
                    }
                }
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateOnlyTimer(infoResult);
                    if (singleGetTimersMap.size() >= cmdGetDevTimingEcho.total_package) {
                        removeGetTimersTimeoutTask();
                        ArrayList<MeshLightTimerInfo> timerList = new ArrayList<>(singleGetTimersMap.values());
                        // The countdown fragment also gets whether this read was started from the
                        // countdown page.
                        mCountdownFragment.updateTimers(timerList, isCountdownPageRead);
                    }
                }
                break;
            case "AB":
                CMD_LIGHT_STATUS_NOTIFY cmdLightStatusNotify = (CMD_LIGHT_STATUS_NOTIFY) baseRespMode;
                // A scene id of "00" means off and any other value means on; the result is cached
                // under deviceCacheCode and shown on the button.
                isLightOpen = !cmdLightStatusNotify.scene_id.equalsIgnoreCase("00");
                LogUtil.e("====CMD_LIGHT_STATUS_NOTIFY====" + cmdLightStatusNotify.scene_id + "===" + isLightOpen);
                setCacheSwitchState(deviceCacheCode, isLightOpen);
                setButStatus(isLightOpen);
                break;
            case "0F":
                CMD_SET_DEV_COUNT_DOWN_ECHO timeTimeEcho = (CMD_SET_DEV_COUNT_DOWN_ECHO) baseRespMode;
                int delayTime21 = timeTimeEcho.mRGBCount_down_t.count_down_time;
                if (mCountdownFragment != null) {
                    // The countdown fragment gets both the result and the echoed duration; the
                    // timer fragment gets only the result.
                    mCountdownFragment.updateCountdownSetResult(timeTimeEcho.result, delayTime21);
                }
                if (mTimerFragment != null) {
                    mTimerFragment.updateCountdownSetResult(timeTimeEcho.result);
                }
                break;
            case "11":
                CMD_GET_DEV_COUNT_DOWN_ECHO cmdCountdown = (CMD_GET_DEV_COUNT_DOWN_ECHO) baseRespMode;
                // The countdown action string is parsed as a decimal number; the timer fragment is
                // updated only while this screen is in front.
                int isNav = Integer.parseInt(cmdCountdown.mRGBCount_down_t.action);
                int delayTime = cmdCountdown.mRGBCount_down_t.count_down_time;
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateCountdownGetResult(isNav, delayTime);
                }
                if (mTimerFragment != null && isFront) {
                    mTimerFragment.updateCountdownGetResult(isNav, delayTime);
                }
                break;
            case "0B":
                // A mode echo is recognised but triggers nothing.
                CMD_SET_DEV_MODE_ECHO cmdSetDevModeEcho = (CMD_SET_DEV_MODE_ECHO) baseRespMode;
                break;
        }
    }

    private MeshLightTimerInfo getTimerInfo(RGBTimer_t timer_t) {
        // Returns null when the echo has no timer; callers pass that null on to the fragments
        // unchanged.
        if (timer_t == null) return null;
        int timerId = getTimerId(timer_t.combined_var);
        int timerState = getTimerState(timer_t.combined_var);
        int schne = 0;
        if (!StringUtil.isEmpty(timer_t.mode)) {
            schne = Integer.parseInt(timer_t.mode, 16);
        }
        Date startDate = new Date(timer_t.start_s * 60 * 1000);
        Date stopDate = new Date(timer_t.end_s * 60 * 1000);

        MeshLightTimerInfo infoResult = new MeshLightTimerInfo();
        infoResult.setId(timerId);
        infoResult.setState(timerState);
        infoResult.setSceneId(schne);
        infoResult.setStartHour(DateUtils.getLocalHourByUTC(timer_t.start_s));
        infoResult.setStartMin(DateUtils.getLocalMinuterByUTC(timer_t.start_s));
        infoResult.setEndHour(DateUtils.getLocalHourByUTC(timer_t.end_s));
        infoResult.setEndMin(DateUtils.getLocalMinuterByUTC(timer_t.end_s));
        infoResult.setRepeate(timer_t.repeat);
        return infoResult;
    }

    /**
     * Matching is exact and case‑sensitive here, unlike isLegal; for a group the reply must come
     * from one of the MACs collected by setMacs.
     */
    public boolean isCurrentDeviceCallBack(String macCb) {
        if (mDeviceDto.isGroup()) {
            return devicesMacs.contains(macCb);
        } else {
            return macCb.equals(mDeviceDto.getDeviceMac());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 carries a new timer under "add_timer_result"; it is merged into whichever
        // timer fragments exist, with no device read.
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
    protected void setSwitchButtonState(boolean lightOpen) {
        butSwitchLoading.dismissLoading(lightOpen);
    }

    @Override
    protected void setScenePressIconStyle(ImageView imageView, boolean show) {
        imageView.setImageResource(show ? R.mipmap.icon_mini_light_scene_press : R.mipmap.icon_mini_light_scene);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) return;
        int blueState = event.getBlueState();
        // State 10 shows the offline help dialog with false, state 12 with true; other states are
        // ignored.
        switch (blueState) {
            case 10:
                showOfflineHelpDialog(false);
                break;
            case 12:
                showOfflineHelpDialog(true);
                break;
        }
    }

    @Override
    protected void noviceGuidance() {
        // Switches to the colour tab, then after 1.5 s under a loading indicator opens the dynamic
        // page and forces the guide overlay even if it was already shown.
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
     * 设置灯带类型
     */
    public void setLampType() {
        if (mDeviceDto == null) {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        // The lamp type is set on the client statically, so it applies to every later client call
        // until it is set again.
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        MiniLightBeltClient.setLampType(isWicomLamp ? ProType.WICOM : ProType.PRO);
        setMacs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event) {
        // Only states from the current device or a group member are used; brightness is stored as
        // 100 when on and 0 when off.
        if (!isLegal(event.light_state.dst)) return;
        showOfflineHelpDialog(true);
        isLightOpen = SigmeshUtils.sigmeshLightOpen(event.light_state.stat);
        mDeviceDto.setLightBrightness(isLightOpen ? 100 : 0);
        setButStatus(isLightOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + event.smvm_mlo_wifi.toString());
        if (!isLegal(event.devAddr)) return;
        // Clearing every pending post cancels the guidePage fallback scheduled by
        // getWifiConfigByDevice.
        mGetHandler.removeCallbacksAndMessages(null);//删除执行任务


        // Acts only on a reply to this screen's own query while the screen is in front; otherwise
        // the event is ignored apart from the cancelled fallback.
        if (isOpCofingAction && isFront) {
            isOpCofingAction = false;
            wifiConfigList = event.smvm_mlo_wifi.ssidPaw;
            isConfigWifiPrompted = true;
            // With no saved networks, the config dialog is offered only to the device's main user;
            // otherwise the chain continues to the guide page.
            if (wifiConfigList == null || wifiConfigList.isEmpty()) {
                if (mDeviceDto == null) {
                    mDeviceDto = MyApplication.getApp().getDeviceInfo();
                }
                if (mDeviceDto.getMainUserCode().equals(Http.getUserCode())) {
                    showConfigWifiDialog();
                }
            } else {
                guidePage(false);
            }
        }
    }

    public void showConfigWifiDialog() {
        // Shown at most once per activity (the field stays set) and once per device code overall,
        // since the Hawk flag is written before the dialog appears.
        if (configWifiCenterDialog != null) return;
        String key = "isShowedDialog" + mDeviceDto.getDeviceCode();
        boolean isShowed = Hawk.get(key, false);
        if (isShowed) return;
        Hawk.put(key, true);

        configWifiCenterDialog = new CommonCenterDialog9(this, new CommonCenterDialog9.OnClickListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                // Opens Wi‑Fi setup for this kind of device at config index 0; declining continues
                // to the guide page.
                startActivity(bundle, CameraConfigureWifiActivity.class);
            }

            @Override
            public void onCancel() {
                guidePage(false);
            }
        });
        configWifiCenterDialog.show();
    }

    public boolean isLegal(String macCb) {
        // Returns false once the activity is destroyed; MACs are compared in upper case, and for
        // groups the lookup key is upper‑cased before checking mGroupMacDeviceMap.
        if (isDestroyed()) return false;
        if (mDeviceDto.isGroup()) {
            return mGroupMacDeviceMap.containsKey(macCb.toUpperCase());
        } else {
            return mDeviceDto.getDeviceMac().toUpperCase().equals(macCb.toUpperCase());
        }
    }

    /**
     * 升级
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        dismissLoading();
        // Cancels the 5‑second Wi‑Fi fallback, so the next step runs only from the firmware
        // check's callbacks.
        mGetHandler.removeCallbacksAndMessages(null);//删除执行任务
        LogUtil.e("------SigmeshLightDeviceInfoEvent----" + event.param.toString());
        isUpgradePrompted = true;
        String deviceVersion = event.param.ver;
        checkFirmwareUpdate(deviceVersion);
    }

    private void checkFirmwareUpdate(String deviceVersion) {
        String deviceCode;
        if (mDeviceDto.isGroup()) {
            // A group with no known members skips the check, and because the fallback was
            // cancelled the chain stops here.
            if (mGroupDevices == null || mGroupDevices.isEmpty()) return;
            deviceCode = mGroupDevices.get(0).getDeviceCode();
        } else {
            deviceCode = mDeviceDto.getDeviceCode();
        }
        mRequestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(deviceVersion), deviceCode)
                .enqueue(new CallBack<FirmwareUpgradeInfo>() {
                    @Override
                    public void success(FirmwareUpgradeInfo firmwareVersion) {
                        boolean needUpgrade = firmwareVersion.isNeedUpgrade();
                        // A dialog that already exists blocks a second one, and also blocks the
                        // Wi‑Fi step on this path.
                        if (updateDialog != null) return;
                        if (needUpgrade) {
                            // An upgrade is offered only for Wi‑Fi connected devices; otherwise,
                            // when an upgrade is needed, nothing further runs.
                            if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
                                boolean isForceUpgrade = firmwareVersion.getFirmwareVersion().getIsForce() == 1;
                                String forceUpgradeTip = isForceUpgrade ? "\n" + getResources().getString(R.string.remote155) : "";
                                FirmwareUpgradeInfo.FirmwareVersionBean firmwareVersion1 = firmwareVersion.getFirmwareVersion();
                                String upgradeDesc = MeshLightUtils.getNameByLanguage(firmwareVersion1.getContent()
                                        , firmwareVersion1.getContentEn(), firmwareVersion1.getContentJp()
                                        , firmwareVersion1.getContentDe(), firmwareVersion1.getContentFr()
                                        , firmwareVersion1.getContentEs(), firmwareVersion1.getContentIt()
                                        , firmwareVersion1.getContentRu()) + forceUpgradeTip;
                                updateDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154),
                                        upgradeDesc, getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102), new CommonCenterDialog.OnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        Bundle bundle = new Bundle();
                                        if (!mDeviceDto.isGroup()) {
                                            bundle.putString("device_version", deviceVersion);
                                            startActivity(bundle, MeshNetworkUpgradeActivity.class);
                                        } else {
                                            startActivity(bundle, DeviceUpgradeListActivity.class);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Declining a forced upgrade closes this screen; declining
                                        // an optional one continues to the Wi‑Fi step.
                                        if (isForceUpgrade) {
                                            AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                                        } else {
                                            getWifiConfigByDevice();
                                        }
                                    }
                                });
                                updateDialog.setDismiss(isForceUpgrade);
                                updateDialog.show();
                            }
                        } else {
                            // With no upgrade needed, or when the request fails, the chain moves
                            // on to the Wi‑Fi query.
                            getWifiConfigByDevice();
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        getWifiConfigByDevice();
                    }
                });
    }


    @Override
    protected void setStatusBar() {

    }

    @Override
    protected int getLayout() {
        return (R.layout.activity_mini_lightbelt_light);
    }


    @Override
    public void onDestroy() {
        // Pending startup fallbacks and the timer retry are cancelled before the base class tears
        // down, so they cannot run against a destroyed screen.
        mGetHandler.removeCallbacksAndMessages(null);
        if (null != getTimersTimeoutSubscription) {
            unSubscribe(getTimersTimeoutSubscription);
        }
        super.onDestroy();
    }

    private int getTimerId(int combined_var) {
        // Keeps the low five bits of the combined byte, so ids range from 0 to 31.
        return combined_var & 0x1f;
    }

    private int getTimerState(int combined_var) {
        // Isolates bit 7 and shifts it down, giving 1 when set and 0 otherwise.
        return (combined_var & 0x80) >> 7;
    }
}
