/*
 * Runs the add-timer step for a mini light belt, sending each command through the
 * MiniLightBeltClient singleton and finishing on replies that arrive as EventBus events. A request
 * for the remaining countdown is answered by a "11" echo or a SigmeshLightCountDownEvent; those
 * handlers either show a conflict dialog or call addTimer(false). deleteCountdown stops the device
 * countdown, and its "0F" echo re-issues addTimerByScene. addTimerByScene sends the timer, and a
 * "13" echo or a SigmeshLightTimerEvent returns the result to the caller. Each command arms its
 * own 20-second Rx timer, which the matching reply cancels; onDestroy cancels all three. The scene
 * list comes from a server config JSON.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import selsaria.espressif.response.pro_light.BaseRespMode;
import selsaria.espressif.response.pro_light.CMD_GET_DEV_COUNT_DOWN_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_COUNT_DOWN_ECHO;
import selsaria.espressif.response.pro_light.CMD_SET_DEV_TIMING_ECHO;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.event.ProLightStopCountdownEvent;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.ui.activity.mesh.BaseAddTimerActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.google.gson.Gson;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_ALARM_PARAM;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 添加定时
 */
public class MiniLightBeltAddTimerActivity extends BaseAddTimerActivity {

    /**
     * Holds the timer being added: it is filled in addTimerByScene, reused on later calls, and
     * handed back to the caller by addTimerSuccess.
     */
    private MeshLightTimerInfo timerInfo;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * True only while a countdown read is outstanding, so just the first "11" echo after
     * getCountdownRemain is acted on.
     */
    private boolean isReadCountdownInfo;
    /**
     * The three fields hold the pending 20-second timeouts for get, set and delete; each is
     * unsubscribed when its reply arrives and in onDestroy.
     */
    public Subscription subscriptionGet;
    public Subscription subscriptionSet;
    public Subscription subscriptionDelete;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        SHOWLOADING_TIMEOUT = 60 * 1000;
    }

    @Override
    protected void addTimerByScene(int timerId, int startHour, int startMinute, int endHour, int endMinute, int repeate, int sceneId) {
        // While a countdown stop is pending the call is dropped; the "0F" echo clears the flag and
        // calls this method again with the stored fields.
        if (isNeedStopCountdown) {
            return;
        }
        if (timerInfo == null) {
            timerInfo = new MeshLightTimerInfo();
        }
        timerInfo.setId(timerId);
        timerInfo.setStartHour(startHour);
        timerInfo.setStartMin(startMinute);
        timerInfo.setEndHour(endHour);
        timerInfo.setEndMin(endMinute);
        timerInfo.setRepeate(repeate);
        timerInfo.setSceneId(sceneId);
        timerInfo.setState(1);

        // Only the values sent to the device go through DateUtils.getUTCTimeByHM; timerInfo keeps
        // the hour and minute as given.
        int startTime = DateUtils.getUTCTimeByHM(startHour, startMinute);
        int endTime = DateUtils.getUTCTimeByHM(endHour, endMinute);

        // The "13" echo is later treated as success only when its action field parses to 1.
        MiniLightBeltClient.getInstance().setTimerDate(timerId, sceneId, repeate, startTime, endTime, true, "01");
        // Unless a "13" echo or a matching SigmeshLightTimerEvent unsubscribes it first, this
        // fires after 20 s, dismisses loading and shows the failure toast.
        subscriptionSet = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long o) {

                // The timer can fire after the activity has begun finishing, so the UI is not
                // touched then.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                showToast(R.string.common_mix_123);
            }
        });
    }

    @Override
    protected void deleteCountdown() {
        // Set before the stop command goes out, so any addTimerByScene call is ignored until the
        // "0F" echo reports success.
        isNeedStopCountdown = true;
        MiniLightBeltClient.getInstance().setCountdownData(0, false, false);
        // Other subscribers are told through ProLightStopCountdownEvent that the countdown is
        // being stopped.
        EventBus.getDefault().post(new ProLightStopCountdownEvent());
        subscriptionDelete = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long o) {

                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                showToast(R.string.common_mix_123);
            }
        });
    }

    @Override
    protected void getCountdownRemain() {
        // Set before the request so that a quick reply is not discarded by the check in the "11"
        // case.
        isReadCountdownInfo = true;
        MiniLightBeltClient.getInstance().getCountdownData();
        subscriptionGet = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long o) {

                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                showToast(R.string.common_mix_123);
            }
        });
    }

    @Override
    protected void getSceneList() {
        findScenesToServer();
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }


    private void findScenesToServer() {
        // Logged-in users query DeviceApi and guests query RequestApi; both use the same device
        // code and the same success and failure handling.
        if (HomeUtil.isLogin()) {//已登录状态访问后台接口
            mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    handleRequestInfo(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int i) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                }
            });
        } else {
            mRequestApi.getTouristDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                    handleRequestInfo(meshRemoteConfigureInfo);
                }

                @Override
                public void fail(int i) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                }
            });
        }

    }

    /**
     * Loading is dismissed first, so every early return leaves no spinner. Nothing is done when
     * the config item is absent, empty, or equal to either MeshConfig deletion marker. Otherwise
     * the JSON is parsed with Gson and any non-null scene list is passed to resolveData.
     */
    public void handleRequestInfo(MeshRemoteConfigureInfo remoteConfigureInfo) {
        dismissLoading();
        if (remoteConfigureInfo.getConfigItemInfo() != null) {
            String sceneJson = remoteConfigureInfo.getConfigItemInfo().getConfigItem();
            if (StringUtil.isEmpty(sceneJson) || sceneJson.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL) || sceneJson.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                return;
            }
            Gson gson = new Gson();
            CommonLightScenesInfo commonLightScenesInfo = gson.fromJson(sceneJson, CommonLightScenesInfo.class);
            if (commonLightScenesInfo != null && commonLightScenesInfo.getScenes() != null) {
                resolveData(commonLightScenesInfo.getScenes());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        if (isFinishing()) {
            return;
        }
        BaseRespMode baseRespMode = event.baseRespMode;
        if (!MiniLightBeltClient.getInstance().isCurrentDevice(baseRespMode.macAddress)) {
            return;
        }
        switch (baseRespMode.cmdResponse) {
            case "0F"://蓝牙停止倒计时
                // The echo is acted on only when it reports success and a stop was requested by
                // deleteCountdown. The delete timeout is then cancelled, the flag cleared and the
                // timer re-sent.
                if (((CMD_SET_DEV_COUNT_DOWN_ECHO) baseRespMode).result) {
                    if (!isNeedStopCountdown) {
                        return;
                    }
                    unSubscribe(subscriptionDelete);
                    isNeedStopCountdown = false;
                    // An end hour of 0 is sent as 24, e.g. an end of 00:30 becomes 24:30.
                    int hour = endHour == 0 ? 24 : endHour;
                    addTimerByScene(mSetupTimerId, startHour, startMinute, hour, endMinute, repeate, sceneId);
                }
                break;
            case "11"://蓝牙 获取剩余倒计时
                if (!isReadCountdownInfo) {
                    return;
                }
                isReadCountdownInfo = false;
                // The timeout is cancelled before the isFront check, so a reply received in the
                // background still suppresses the timeout toast.
                unSubscribe(subscriptionGet);
                if (!isFront) {
                    return;
                }
                CMD_GET_DEV_COUNT_DOWN_ECHO cmdGetDevCountDownEcho = (CMD_GET_DEV_COUNT_DOWN_ECHO) baseRespMode;
                // count_down_time is taken as epoch seconds; e.g. 1000300 with now = 1000000 gives
                // cd = 300 seconds left.
                long now = System.currentTimeMillis() / 1000;
                int cd = (int) (cmdGetDevCountDownEcho.mRGBCount_down_t.count_down_time - now);
                // A positive remainder that conflicts stops runnableTimeOut, opens the dialog and
                // adds nothing; any other case goes straight to addTimer(false).
                if (cd > 0 && checkTimerCountdownConflict(cd)) {
                    mHandler.removeCallbacks(runnableTimeOut);
                    showConflictDialog(cd);
                    return;
                }
                addTimer(false);
                break;

            case "13"://蓝牙 添加定时
                // Loading and the set timeout are cleared whatever the result; a successful echo
                // whose action is not 1 ends without a toast or result.
                dismissLoading();
                unSubscribe(subscriptionSet);
                CMD_SET_DEV_TIMING_ECHO cmdSetDevTimingEcho = (CMD_SET_DEV_TIMING_ECHO) baseRespMode;
                if (cmdSetDevTimingEcho.result) {
                    if (Integer.parseInt(cmdSetDevTimingEcho.action) == 1) {
                        addTimerSuccess();
                    }
                } else {
                    showToast(R.string.common_mix_123);
                }
                break;

        }
    }

    /**
     * Returns timerInfo under "add_timer_result" with result code 5 and closes this activity
     * through AppManager.
     */
    private void addTimerSuccess() {
        showToast(R.string.remote031);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("add_timer_result", timerInfo);
        data.putExtras(bundle);
        setResult(5, data);
        AppManager.getAppManager().finishActivity(MiniLightBeltAddTimerActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        // Loading is dismissed before the device check, so an event for another device also
        // dismisses it.
        dismissLoading();
        LogUtil.e("-SigmeshLightCountDownEvent-" + event.param.toString());
        int src = event.param.srcAddress;
        String dst = event.param.dst;
        // WiCom events are matched by the upper-cased device MAC against dst; others by the parsed
        // sigmesh address against srcAddress.
        if (event.param.isWiCom) {
            if (!TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), dst)) {
                return;
            }
        } else {
            int address = Integer.parseInt(mDeviceDto.getSigmeshAddress());
            if (address != src) {
                return;
            }
        }
        long trigger = event.param.trigger;
        long now = System.currentTimeMillis();
        // trigger is in seconds and now in milliseconds; e.g. trigger 1000300 and now 1000000000
        // ms give cd = 300.
        int cd = (int) (trigger - now / 1000);
        if (cd > 0 && checkTimerCountdownConflict(cd)) {
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(cd);
            return;
        }
        addTimer(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        // Only the first alarm in the list is checked, and it must carry the id of the timer being
        // set up.
        if (mSMVM_mlo_alarms.isEmpty()) {
            return;
        }
        LogUtil.e("-SigmeshLightTimerEvent-" + mSMVM_mlo_alarms.get(0).toString() + "---mSetupTimerId:" + mSetupTimerId);
        if (mSMVM_mlo_alarms.get(0).id != mSetupTimerId) {
            return;
        }
        dismissLoading();
        unSubscribe(subscriptionSet);
        addTimerSuccess();
    }

    @Override
    public void onDestroy() {
        // Cancels pending timeouts so that no toast or dismissLoading runs after destroy.
        super.onDestroy();
        unSubscribe(subscriptionSet);
        unSubscribe(subscriptionGet);
        unSubscribe(subscriptionDelete);
    }
}
