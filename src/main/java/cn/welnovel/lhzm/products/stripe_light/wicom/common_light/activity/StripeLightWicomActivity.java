/*
 * Runs the control screen for one light strip or group: it sends commands through the client
 * singletons and updates the tabs, switch button and cached state from EventBus responses. Each
 * onResume sets the lamp type and target MACs, syncs the device clock, then runs a chain that the
 * mGetHandler fallbacks keep moving. The chain asks for device info and checks firmware, then
 * reads the device's Wi-Fi list and may offer Wi-Fi setup, then shows the settings guide. The
 * isUpgradePrompted and isConfigWifiPrompted flags skip the steps already done. Timer records come
 * back one reply at a time and are gathered in singleGetTimersMap until the reported total is
 * reached.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.enums.ProType;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomColorfulFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomCountdownFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomMusicRhythmFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomScenesFragment;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.StripeLightWicomTimerFragment;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog9;

import com.blankj.utilcode.util.SPUtils;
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
 * Mini Light Belt Wicom
 */
public class StripeLightWicomActivity extends BaseStripeLightWicomActivity {
    /**
     * Request code passed to startForResult when the guide opens StripeLightWicomSetActivity.
     */
    public static final int REQUEST_CODE_ADDTIEMR = 1;
    /**
     * Runs the delayed fallbacks of the onResume chain; pending posts here are cleared whenever a
     * device-info or Wi-Fi reply arrives, so the matching fallback does not fire twice.
     */
    public Handler mGetHandler = new Handler();
    /**
     * Target MACs rebuilt by setMacs and given to MiniLightBeltClient; isCurrentDeviceCallBack
     * also checks group replies against this exact list.
     */
    private List<String> devicesMacs = new ArrayList<>();
    /**
     * Set just before the Wi-Fi query; onDeviceConfigEvent handles only one reply per query and
     * clears it, so unsolicited Wi-Fi events are ignored.
     */
    private boolean isOpCofingAction;
    /**
     * Once true, later resumes skip the Wi-Fi query and go straight to the guide check.
     */
    private boolean isConfigWifiPrompted;
    /**
     * Set when device info arrives; while false, each resume starts again with the device-info
     * request.
     */
    private boolean isUpgradePrompted;
    @BindView(R.id.cancel_guide)
    TextView cancelGuide;
    @BindView(R.id.rl_guide_setting)
    RelativeLayout rlGuideSetting;
    @BindView(R.id.tv_guide_next)
    TextView tvGuideNext;
    /**
     * Cache key from MeshLightUtils.getDeviceCodeByDeviceInfo, captured in getSwitchButton and
     * used when storing the on/off state.
     */
    private String deviceCacheCode;
    /**
     * Last known on/off state; onSwitchLight inverts it to pick the requested state, so it must
     * track device notifications.
     */
    private boolean isLightOpen = true;
    /**
     * Timer replies keyed by timer id; a repeated id overwrites its entry, so the size counts
     * distinct timers and is compared with total_package.
     */
    private HashMap<Integer, MeshLightTimerInfo> singleGetTimersMap = new HashMap<>();
    public Subscription getTimersTimeoutSubscription;
    /**
     * Becomes true after the first reply from this device, so the clock is pushed again only once
     * per activity instance.
     */
    public boolean isSchoolTime;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    /**
     * Kept so that showConfigWifiDialog builds the Wi-Fi dialog at most once while this activity
     * lives.
     */
    private CommonCenterDialog9 configWifiCenterDialog;
    /**
     * Non-null once an update dialog has been built; later firmware replies then return early and
     * no second dialog appears.
     */
    private CommonCenterDialog updateDialog;
    /**
     * Decides both the client's ProType and whether setMacs targets only the device's own MAC.
     */
    private boolean isWicomLamp;

    @Override
    protected int getLayout() {
        return R.layout.activity_stripelight_wicom;
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The icon and text colour are set before super.init; getSwitchButton runs after it and
        // reads mDeviceDto to restore the cached on/off state.
        ivScene.setImageResource(R.mipmap.icon_mini_light_scene);
        butApplyText.setTextColor(getResources().getColor(R.color.white));
        super.init(savedInstanceState);
        isMiniLightBelt = true;
        getSwitchButton();
    }

    /**
     * Plays the rotating animation on the apply button for one second
     */
    public void btnApply() {
        // Starts only when no animation is attached, so taps during the one-second spin do not
        // restart it or stack extra restore callbacks.
        if (butApplyIcon.getAnimation() == null) {
            butApplyText.setVisibility(View.GONE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.animation_add_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            butApplyIcon.setVisibility(View.VISIBLE);
            butApplyIcon.setAnimation(operatingAnim);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    butApplyIcon.clearAnimation();
                    butApplyIcon.setVisibility(View.GONE);
                    butApplyText.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }
    }

    /**
     * The info request is sent after the 5-second fallback is posted; if no
     * SigmeshLightDeviceInfoEvent clears mGetHandler in that time, the chain moves on to the Wi-Fi
     * query anyway.
     */
    private void getDeviceInfoByDevice() {
        mGetHandler.postDelayed(() -> getWifiConfigByDevice(), 5000);
        MiniLightBeltClient.getInstance().getDeviceInfo();
    }

    /**
     * Groups skip the Wi-Fi query and the guide fallback. Otherwise guidePage runs after 3 seconds
     * unless a Wi-Fi reply clears the handler first.
     */
    private void getWifiConfigByDevice() {
        if (mDeviceDto.isGroup()) return;
        mGetHandler.postDelayed(() -> guidePage(false), 3000);
        isOpCofingAction = true;
        MiniLightBeltClient.getInstance().getWifi();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
     * Falls back to the application's stored device when none was passed in. A WiCom lamp always
     * targets its own MAC, even as a group; a mesh group targets each member found by its small
     * group code.
     */
    private void setMacs() {
        if (mDeviceDto==null){
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        devicesMacs.clear();
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            devicesMacs.add(mDeviceDto.getDeviceMac());
        }else {
            if (mDeviceDto.isGroup()) {
                List<DevicelistInfo.DeviceInfo>  devices = MeshLightUtils.getDeviceInfosByGroupCode(mDeviceDto.getSmallGroupCode());
                for (DevicelistInfo.DeviceInfo d : devices){
                    devicesMacs.add(d.getDeviceMac());
                }
            }else {
                devicesMacs.add(mDeviceDto.getDeviceMac());
            }
        }
        MiniLightBeltClient.getInstance().setDsts(devicesMacs, mDeviceDto.getMainUserCode());
    }

    /**
     * Shows the cached on/off state at once, before any device notification has arrived.
     */
    private void getSwitchButton() {
        String code = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        deviceCacheCode = code;
        isLightOpen = MeshLightUtils.getDeviceCacheState(code);
        butSwitchLoading.dismissLoading(isLightOpen);
    }

    /**
     * Returns early for devices the current user does not own, for other product types, and for
     * customized codes "3" and "4". A single device shows the overlay when it has no database
     * record, has not been guided yet, or excuteGuide is true, and is then marked as guided. The
     * click listeners are bound on every call that gets past those checks, groups included.
     */
    private void guidePage(boolean excuteGuide) {
        if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
            return;
        }
        if (!HomeUtil.isProMirageLightBelt(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory())) {
            return;
        }
        String customizedCode = mDeviceDto.getCustomizedCode();
        if (customizedCode.equals("3") || customizedCode.equals("4")) {
            return;
        }
        if (!mDeviceDto.isGroup()) {
            CommonLightInfo info = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
            if (info==null || !info.getIsGuided() || excuteGuide) {
                rlGuideSetting.setVisibility(View.VISIBLE);
                DBHelper.getInstance().updateDynamicGuide(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), true);
            }
        }
        cancelGuide.setOnClickListener(v -> rlGuideSetting.setVisibility(View.GONE));
        tvGuideNext.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("setting_guide", true);
            this.startForResult(bundle, REQUEST_CODE_ADDTIEMR, StripeLightWicomSetActivity.class);
            rlGuideSetting.setVisibility(View.GONE);
        });
    }

    private void setCurrentTimeToDevice() {
        // Seconds since the epoch; dividing by 1000 drops the milliseconds before the value is
        // narrowed to int.
        long current=System.currentTimeMillis()/1000;
        MiniLightBeltClient.getInstance().setDeviceTime((int)current);

    }


    @Override
    public BaseFragment getTabFragment(int pageId) {
        switch (pageId) {
            case 1:
                return new StripeLightWicomColorfulFragment();
            case 3:
                return new StripeLightWicomMusicRhythmFragment();
            case 4:
                return new StripeLightWicomTimerFragment();
            case 5:
                return new StripeLightWicomCountdownFragment();
            case 9:
                return new StripeLightWicomScenesFragment();
            default:
                return null;
        }
    }

    @Override
    public void readTimer(boolean isTimerRead,int timerId,boolean isCountdownPageRead) {
        this.isCountdownPageRead=isCountdownPageRead;
        // Clearing first means replies left from an earlier read cannot fill the map up to
        // total_package before the new replies arrive.
        singleGetTimersMap.clear();
        //default read all timer
        MiniLightBeltClient.getInstance().getTimerData();
    }

    /**
     * Cancels any earlier retry, then asks for the timers again once after 6 seconds;
     * removeGetTimersTimeoutTask cancels it when the full set arrives.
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

    public void removeGetTimersTimeoutTask() {
        dismissLoading();
        if (getTimersTimeoutSubscription != null) {
            unSubscribe(getTimersTimeoutSubscription);
        }
    }

    /**
     * The top menu is clicked
     *
     */
    @Override
    public void onTabClick(int pageId) {
        isInRhythm(pageId);
    }

    @Override
    public void onSwitchClick() {
        // While the music page (3) is in rhythm mode, the switch first asks to cancel rhythm and
        // does not toggle the light.
        if (mChoosePage==3 &&mMusicFragment.isInRhythm) {
            cancelRhythmPrompt(3,1);
        } else {
            onSwitchLight();
        }
    }

    @Override
    public void showTabPage() {
        chooseTabPage(1);
    }


    //Switch device
    @Override
    public void onSwitchLight() {
        // The command is sent to mDeviceDto's MAC through DownLightWIComClient, not
        // MiniLightBeltClient.
        if (!HomeUtil.isControllable(mDeviceDto,this)) {
            return;
        }
        butSwitchLoading.showLoading();
        final boolean targetOpen = !isLightOpen;
        DownLightWIComClient.getInstance().switchLight(mDeviceDto.getDeviceMac(),targetOpen);
        // The lambda uses the state requested when it was posted. One second later it shows that
        // requested state even if no device confirmation has arrived yet.
        mHandler.postDelayed(() -> setSwitchButtonState(targetOpen,false), 1000);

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
     * Persists the state under the given code so getSwitchButton can restore it on the next open.
     */
    public void setCacheSwitchState(String deviceCode,boolean isOpen){
        MeshLightUtils.setDeviceCacheState(deviceCode, isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) return;
        BaseRespMode baseRespMode = event.baseRespMode;
        // Replies with cmdResponse "01" are dropped before the MAC check and the clock sync.
        if (baseRespMode.cmdResponse.equals("01")) {
            return;
        }
        // Only replies from this device or group member pass; the first one that passes also
        // resends the current time.
        if (!isCurrentDeviceCallBack(baseRespMode.macAddress)) return;
        if (!isSchoolTime) {
            isSchoolTime=true;
            setCurrentTimeToDevice();
        }
        LogUtil.e("---startAdvertising--响应数据-macAddress:" + baseRespMode.macAddress+ "---" + baseRespMode.toString());
        switch (baseRespMode.cmdResponse) {
            // Any scene_id other than "00" counts as on, compared case-insensitively. The colorful
            // fragment is updated here with the reported rgblum, so setSwitchButtonState is called
            // as passive and does not update it a second time.
            case "AB":
                CMD_LIGHT_STATUS_NOTIFY cmd_light_status_notify = ((CMD_LIGHT_STATUS_NOTIFY) baseRespMode);
                isLightOpen= !cmd_light_status_notify.scene_id.equalsIgnoreCase("00");
                LogUtil.e("===="+"CMD_LIGHT_STATUS_NOTIFY===="+cmd_light_status_notify.scene_id+"==="+isLightOpen);
                setCacheSwitchState(deviceCacheCode,isLightOpen);
                if (mColorfulFragment!=null) {
                    mColorfulFragment.setLightState(isLightOpen,cmd_light_status_notify.rgblum);
                }
                setSwitchButtonState(isLightOpen, true);
                break;
            case "0B":
                CMD_SET_DEV_MODE_ECHO setDevModeEcho = (CMD_SET_DEV_MODE_ECHO) baseRespMode;
                break;
            // The action string is parsed as a decimal int; the timer fragment gets the result
            // only while this screen is in front.
            case "11":
                CMD_GET_DEV_COUNT_DOWN_ECHO getCountdown = (CMD_GET_DEV_COUNT_DOWN_ECHO) baseRespMode;
              int countdownAction = Integer.parseInt(getCountdown.mRGBCount_down_t.action);
               int countdownTime = getCountdown.mRGBCount_down_t.count_down_time;
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateCountdownGetResult(countdownAction, countdownTime);
                }
                if (mTimerFragment != null&&isFront) {
                    mTimerFragment.updateCountdownGetResult(countdownAction,countdownTime);
                }
                break;
            // The countdown fragment gets both result and time; the timer fragment gets only the
            // result.
            case "0F":
                CMD_SET_DEV_COUNT_DOWN_ECHO setCountdown = (CMD_SET_DEV_COUNT_DOWN_ECHO) baseRespMode;
                int setCountdownTime = setCountdown.mRGBCount_down_t.count_down_time;
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateCountdownSetResult(setCountdown.result, setCountdownTime);
                }
                if (mTimerFragment != null) {
                    mTimerFragment.updateCountdownSetResult(setCountdown.result);
                }
                break;
            case "15":
                CMD_GET_DEV_TIMING_ECHO getDevTimingEcho = (CMD_GET_DEV_TIMING_ECHO) baseRespMode;

                RGBTimer_t rgbTimer_t = getDevTimingEcho.timing_task;
                // A reply without a timing task ends the whole handler; no fragment is updated.
                if (rgbTimer_t == null) return;
                // For example, combined_var 0x85 gives id 5 from the low five bits and state 1
                // from bit 7.
                int id=getTimerId(rgbTimer_t.combined_var);
                int state=getTimerState(rgbTimer_t.combined_var);
                // mode is a hex string, so "1A" becomes scene id 26; an empty mode becomes 0.
                int mode=!StringUtil.isEmpty(rgbTimer_t.mode)? Integer.parseInt(rgbTimer_t.mode, 16):0;
                // start_s and end_s are counted in minutes here: 90 becomes 5,400,000 ms before
                // the hour and minute are taken.
                Date start=new Date(rgbTimer_t.start_s*60*1000);
                Date end=new Date(rgbTimer_t.end_s*60*1000);
                MeshLightTimerInfo info = new MeshLightTimerInfo();
                info.setId(id);
                info.setState(state);
                info.setSceneId(mode);
                info.setStartHour(DateUtils.getHour(start));
                info.setStartMin(DateUtils.getMinute(start));
                info.setEndHour(DateUtils.getHour(end));
                info.setEndMin(DateUtils.getMinute(end));
                info.setRepeate(rgbTimer_t.repeat);
                info.setSortNum(getDevTimingEcho.cur_package_index);
                // Each record goes to the open fragments at once. When the distinct ids reach
                // total_package, the retry is cancelled and the full list is sent.
                singleGetTimersMap.put(info.getId(), info);
                if (mTimerFragment!=null) {
                    final int  packageSize = getDevTimingEcho.total_package;
                    mTimerFragment.updateOnlyTimer(info);
                    if (singleGetTimersMap.size()>=packageSize) {
                        removeGetTimersTimeoutTask();
                        mTimerFragment.updateTimers(new ArrayList<MeshLightTimerInfo>(singleGetTimersMap.values()));

                    }
                }
                if (mCountdownFragment != null) {
                    final int  packageSize = getDevTimingEcho.total_package;
                    mCountdownFragment.updateOnlyTimer(info);
                    if (singleGetTimersMap.size()>=packageSize) {
                        removeGetTimersTimeoutTask();
                        mCountdownFragment.updateTimers(new ArrayList<MeshLightTimerInfo>(singleGetTimersMap.values()),isCountdownPageRead);
                    }
                }
                break;
            case "13":
                // The loading shown for a timer change is dismissed on any "13" reply, before the
                // fragments get the result.
                dismissLoading();
                CMD_SET_DEV_TIMING_ECHO resEcho = (CMD_SET_DEV_TIMING_ECHO) baseRespMode;
                MeshLightTimerInfo timerInfo = getTimerInfo(resEcho.tmr);
                // The echoed action, parsed as a decimal int, is passed to the fragments as the
                // result state.
                int state1 = Integer.parseInt(resEcho.action);
                if (mTimerFragment != null) {
                    mTimerFragment.updateTimerSetResult(timerInfo, state1);
                }
                if (mCountdownFragment != null) {
                    mCountdownFragment.updateTimerSetResult(timerInfo, state1);
                }
                break;

            case "F7":
                CMD_RHYTHM_SENSITIV_ECHO rhythmEcho = (CMD_RHYTHM_SENSITIV_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + rhythmEcho.toString());
                // Only echoes with action 2 change the sensitivity shown on the music page.
                if (rhythmEcho.action==2) {
                    if (mMusicFragment!=null) {
                       int sensitivity=rhythmEcho.value;
                        mMusicFragment.setRhythmSensitiv(sensitivity);
                    }
                }
                break;
        }
    }




    /**
     * Returns null for a missing timer, and the fragments receive that null. Unlike the "15" path,
     * hours and minutes come from DateUtils.getLocalHourByUTC and getLocalMinuterByUTC applied
     * directly to the raw minute counts.
     */
    private MeshLightTimerInfo getTimerInfo(RGBTimer_t rgbTimer_t) {
        if (rgbTimer_t == null) return null;
        int id=getTimerId(rgbTimer_t.combined_var);
        int state=getTimerState(rgbTimer_t.combined_var);
        int mode=StringUtil.isEmpty(rgbTimer_t.mode) ? 0 : Integer.parseInt(rgbTimer_t.mode, 16);
        Date start=new Date(rgbTimer_t.start_s*60*1000);
        Date end=new Date(rgbTimer_t.end_s*60*1000);
        MeshLightTimerInfo info = new MeshLightTimerInfo();
        info.setId(id);
        info.setState(state);
        info.setSceneId(mode);
        info.setStartHour(DateUtils.getLocalHourByUTC(rgbTimer_t.start_s));
        info.setStartMin(DateUtils.getLocalMinuterByUTC(rgbTimer_t.start_s));
        info.setEndHour(DateUtils.getLocalHourByUTC(rgbTimer_t.end_s));
        info.setEndMin(DateUtils.getLocalMinuterByUTC(rgbTimer_t.end_s));
        info.setRepeate(rgbTimer_t.repeat);
        return info;
    }

    private int getTimerId(int  combinedVar) {
        // Keeps the low five bits, so ids range from 0 to 31.
        return combinedVar&0x1F;
    }

    private int getTimerState(int  combinedVar) {
        // Isolates bit 7 and shifts it down, giving 0 or 1.
        return (combinedVar&0x80)>>7;
    }


    /**
     * Group replies are matched exactly against devicesMacs; single devices are matched
     * case-sensitively against their own MAC.
     */
    public boolean isCurrentDeviceCallBack(String macAddress) {
        if (mDeviceDto.isGroup()) {
            return  devicesMacs.contains(macAddress);
        }
        return macAddress.equals(mDeviceDto.getDeviceMac());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, not requestCode: 2 marks the light on, and 5 merges
        // a returned timer into both fragments.
        switch (resultCode) {
            case 2:
                data.getIntExtra("bundle_key_color_pickup", 0);
                openSwitch();
                break;
            case 5:
                MeshLightTimerInfo timerInfo = (MeshLightTimerInfo) data.getSerializableExtra("add_timer_result");
                if (timerInfo != null) {
                    LogUtil.e("--startAdvertising-------------timerInfo:"+timerInfo);
                    if (mTimerFragment != null) {
                        mTimerFragment.updateOnlyTimer(timerInfo);
                    }
                    if (mCountdownFragment != null) {
                        mCountdownFragment.updateOnlyTimer(timerInfo);
                    }
                }
                break;
        }
    }

    public void openSwitch() {
        setSwitchButtonState(true,false);
    }

    @Override
    public void setSwitchButtonState(boolean isOpen, boolean passive) {
        butSwitchLoading.dismissLoading(isOpen);
        int lum = 0;
        isLightOpen = isOpen;
        if (isOpen) {
            String cacheDeviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
            lum = MeshLightUtils.getDeviceCacheLum(cacheDeviceCode);
            if (lum == 0) {
                lum = 100;
            }
        }
        mDeviceDto.setLightBrightness(lum);
        if (mColorfulFragment!=null&&!passive) {
            mColorfulFragment.setLightState(isLightOpen,lum);
        }
        setCacheSwitchState(deviceCacheCode,isLightOpen);
    }

    /**
     * Moving the brightness seekbar counts as turning the light on, and caches both the state and
     * the new brightness.
     */
    public void setSwitchBySeekbar(int lum) {
        isLightOpen = true;
        mDeviceDto.setLightBrightness(lum);
        butSwitchLoading.dismissLoading(isLightOpen);
        MeshLightUtils.setDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), isLightOpen);
        MeshLightUtils.setDeviceCacheLum(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), lum);
    }

    @Override
    protected void setScenePressIconStyle(ImageView icon, boolean press) {
        icon.setImageResource(press ? R.mipmap.icon_mini_light_scene_press : R.mipmap.icon_mini_light_scene);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) return;
        // The offline help dialog is called with false when Bluetooth turns off and true when it
        // turns on; other states are ignored.
        switch (event.getBlueState()) {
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
        // After selecting tab 1, it waits 1.5 seconds under a loading indicator before opening the
        // dynamic page and forcing the guide, which runs even for a device already guided.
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
     * The ProType must be set before setMacs hands the destinations to the same client.
     */
    public void setLampType() {
        if (mDeviceDto==null){
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        isWicomLamp = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel());
        MiniLightBeltClient.setLampType(isWicomLamp?ProType.WICOM:ProType.PRO);
        setMacs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightStateEvent event) {
        // Events with no state or no destination are ignored; others must match this device or a
        // group member, regardless of letter case.
        if (event.light_state==null||StringUtil.isEmpty(event.light_state.dst)) return;
        if (!isLegal(event.light_state.dst)) return;
        showOfflineHelpDialog(true);
        isLightOpen= SigmeshUtils.sigmeshLightOpen(event.light_state.stat);
        // Brightness is stored only while the light is on; off stores 0.
        mDeviceDto.setLightBrightness(isLightOpen?(int)event.light_state.lum:0);
        if (mColorfulFragment!=null) {
            mColorfulFragment.setLightState(isLightOpen,event.light_state.lum);
        }
        setSwitchButtonState(isLightOpen, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event event) {
        LogUtil.e("-getWifi--SMVM_MLO_WIFI_Event---"+event.smvm_mlo_wifi.toString());
        // Pending fallbacks are cleared for any reply from this device, even one that is then
        // ignored because no query is pending or the screen is not in front.
        if (!isLegal(event.devAddr)) return;
        mGetHandler.removeCallbacksAndMessages(null);
        if (!isOpCofingAction || !isFront)return;
        isOpCofingAction=false;
        ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaw = event.smvm_mlo_wifi.ssidPaw;
        this.wifiConfigList=ssidPaw;
        isConfigWifiPrompted = true;
        // An empty or missing list prompts Wi-Fi setup only for the main user; otherwise the chain
        // goes on to the guide check.
        if (ssidPaw==null || ssidPaw.isEmpty()) {
            if (mDeviceDto==null){
                mDeviceDto = MyApplication.getApp().getDeviceInfo();
            }
            if (mDeviceDto.getMainUserCode().equals(Http.getUserCode())) {
                showConfigWifiDialog();
            }
        }else {
            guidePage( false);
        }
    }



    /**
     * A Hawk flag per device code is written before the dialog shows, so the prompt appears at
     * most once per device, across restarts. Confirm sends visitors who are not logged in to the
     * visitor guide, and opens Wi-Fi setup at index 0 for everyone else.
     */
    public void showConfigWifiDialog() {
        if (configWifiCenterDialog != null) return;
        boolean isShowedDialog = Hawk.get("isShowedDialog" + mDeviceDto.getDeviceCode(), false);
        LKLog.debug("lk_show_config_wifi ==> "+isShowedDialog+" || " + mDeviceDto.getDeviceCode());
        if (isShowedDialog) return;
        Hawk.put("isShowedDialog" + mDeviceDto.getDeviceCode(), true);
        configWifiCenterDialog = new CommonCenterDialog9(this, new CommonCenterDialog9.OnClickListener() {

            @Override
            public void onConfirm() {
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage(StripeLightWicomActivity.this);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("wifi_light_type", "config_wifi_to_wicom_deivce");
                bundle.putInt("bundle_key_config_wifi_index", 0);
                startActivity(bundle,CameraConfigureWifiActivity.class);
            }


            @Override
            public void onCancel() {
                guidePage( false);
            }
        });
        configWifiCenterDialog.show();
    }

    /**
     * Returns false once the activity is destroyed. Group addresses are upper-cased and looked up
     * in mGroupMacDeviceMap, while single devices are compared without regard to case.
     */
    public boolean isLegal(String address) {
        if (isDestroyed()) return false;
        return mDeviceDto.isGroup() ? mGroupMacDeviceMap.containsKey(address.toUpperCase()) : mDeviceDto.getDeviceMac().toUpperCase().equals(address.toUpperCase());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightDeviceInfoEvent event) {
        LogUtil.e("------SigmeshLightDeviceInfoEvent----"+event.param.toString());
        dismissLoading();
        mGetHandler.removeCallbacksAndMessages(null);
        LogUtil.e("------SigmeshLightDeviceInfoEvent----"+event.param.toString());
        isUpgradePrompted = true;
        checkFirmwareUpdate(event.param.ver);

    }

    private void checkFirmwareUpdate(String  deviceVersion) {
        // A group is checked by the device code of its first member; a group with no members stops
        // here without going on to the Wi-Fi step.
        String  deviceCode= mDeviceDto.isGroup()?mGroupDevices==null||mGroupDevices.isEmpty()?null:mGroupDevices.get(0).getDeviceCode(): mDeviceDto.getDeviceCode();
        if(mDeviceDto.isGroup()&&deviceCode==null)return;
        String finalDeviceCode = deviceCode;
        mRequestApi.checkFirmwareUpdate(Http.getUserCode(), MeshLightUtils.getRequestFirmwareVersion(deviceVersion), deviceCode).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo firmwareUpdateInfo) {
                boolean isNeedUpdate = firmwareUpdateInfo.isNeedUpgrade();
                // An existing dialog suppresses the reply entirely, including the Wi-Fi fallback.
                if (updateDialog != null) return;
                if (isNeedUpdate) {
                    FirmwareUpgradeInfo.FirmwareVersionBean desc = firmwareUpdateInfo.getFirmwareVersion();
                    boolean isWicom = HomeUtil.isWiCom(mDeviceDto.getConnectModel());
                    // When an update is needed but the connect model is not WiCom, neither a
                    // dialog nor the Wi-Fi query follows.
                    if (isWicom) {
                        boolean isForce=desc.getIsForce()==1;
                        boolean isPrompt = true;
                        // A non-forced prompt is limited per device code: it shows only if more
                        // than 8,640,000 ms have passed since the last stored time. The stored
                        // time is 0 at first, so the first prompt always shows; a prompt 3,000,000
                        // ms after the last one is skipped.
                        if (!isForce) {
                            long promptTime=System.currentTimeMillis();
                            long lastPromptTime=SPUtils.getInstance().getLong(finalDeviceCode+"today_is_prompt",0);
                            long promptInterval=8640000L;
                            if (promptTime-lastPromptTime>promptInterval) {
                                SPUtils.getInstance().put(finalDeviceCode+"today_is_prompt",promptTime);
                            }else  {
                                isPrompt=false;
                            }
                        }
                        if (!isPrompt) {
                            getWifiConfigByDevice();
                            return;
                        }
                        String updateTitle = MeshLightUtils.getNameByLanguage(desc.getContent(), desc.getContentEn(), desc.getContentJp(), desc.getContentDe(), desc.getContentFr(), desc.getContentEs(), desc.getContentIt(), desc.getContentRu());
                        // A forced update appends an extra line to the message, and cancelling it
                        // closes this screen instead of continuing the chain.
                        updateTitle += isForce ? "\n" + getResources().getString(R.string.remote155) : "";
                        updateDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.remote154), updateTitle, getResources().getString(R.string.wicom_101), getResources().getString(R.string.wicom_102), new CommonCenterDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                Bundle bundle = new Bundle();
                                // Groups open the upgrade list; a single device opens the network
                                // upgrade with its current version.
                                if (mDeviceDto.isGroup()){
                                    startActivity(bundle,StripeLightWicomDeviceUpgradeListActivity.class);
                                }else {
                                    bundle.putString("device_version",deviceVersion);
                                    startActivity(bundle,StripeLightWicomNetworkUpgradeActivity.class);
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (isForce) {
                                    AppManager.getAppManager().finishActivity(StripeLightWicomActivity.class);
                                }else {
                                    getWifiConfigByDevice();
                                }
                            }
                        });
                        if (isForce) {
                            updateDialog.setCanceledOnTouchOutside(false);
                        }
                        updateDialog.setDismiss(isForce);
                        updateDialog.show();
                    }
                } else {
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
    public void onDestroy() {
        // Pending fallbacks, UI callbacks and the timer retry are all cancelled before
        // super.onDestroy, so none of them runs against a destroyed screen.
        mGetHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        unSubscribe(getTimersTimeoutSubscription);
        super.onDestroy();
    }


}
