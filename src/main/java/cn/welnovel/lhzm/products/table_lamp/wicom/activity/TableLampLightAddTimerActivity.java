/*
 * Supplies the table-lamp steps of the add-timer screen: timer, countdown and scene requests go to
 * the lamp through SigmeshClient, and scenes come from the server's stored config item. A
 * countdown reply is checked against the timer being set; a conflict shows a dialog, otherwise
 * addTimer(false) goes on. A timer reply whose id matches mSetupTimerId ends the screen with a
 * success toast.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.text.TextUtils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TableLampLightAddTimerActivity extends TableLampBaseAddTimerActivity {
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected void addTimerByScene(int type, int startHour, int startMin, int endHour, int endMin,
                                   int onOff, int weeks) {
        // Start and end hour and minute are converted by DateUtils.getUTCTimeByHM before they are
        // sent.
        int triggerTime = DateUtils.getUTCTimeByHM(startHour, startMin);
        int endTime = DateUtils.getUTCTimeByHM(endHour, endMin);
        // The node is set before every SigmeshClient call in this class, so each request is made
        // for the current lamp.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().addTimer(triggerTime, endTime, type, weeks, true, onOff);
    }

    @Override
    protected void deleteCountdown() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().delCountdown(true);
    }

    @Override
    protected void getCountdownRemain() {
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().getCountdown();
    }

    @Override
    protected void getSceneList() {
        getScenesToServer();
    }

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    private void getScenesToServer() {
        // Logged-in users use the device API, guests the tourist endpoint; both feed
        // handleRequestInfo and show the same toast on failure.
        if (HomeUtil.isLogin()) {
            mDeviceApi.getDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo infoDto) {
                    handleRequestInfo(infoDto);
                }

                @Override
                public void fail(int errCode) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                }
            });
        } else {
            mRequestApi.getTouristDeviceConfigItem(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                @Override
                public void success(MeshRemoteConfigureInfo infoDto) {
                    handleRequestInfo(infoDto);
                }

                @Override
                public void fail(int errCode) {
                    dismissLoading();
                    showToast(R.string.strip0030);
                }
            });
        }
    }

    public void handleRequestInfo(MeshRemoteConfigureInfo infoDto) {
        dismissLoading();
        if (infoDto.getConfigItemInfo() != null) {
            String configItem = infoDto.getConfigItemInfo().getConfigItem();
            // Empty config items and both deleted-config markers leave the scene list untouched.
            if (!StringUtil.isEmpty(configItem) && !configItem.equals(MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL) && !configItem.equals(MeshConfig.DELETE_SCENES_CONFIGUREINFO_NULL)) {
                // The config item is JSON of CommonLightScenesInfo; only its scenes list is passed
                // on.
                CommonLightScenesInfo configureInfo = new Gson().fromJson(configItem, CommonLightScenesInfo.class);
                if (configureInfo != null && configureInfo.getScenes() != null) {
                    resolveData(configureInfo.getScenes());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightCountDownEvent event) {
        dismissLoading();
        LogUtil.e("-SigmeshLightCountDownEvent-" + event.param.toString());
        int src = event.param.srcAddress;
        String mac = event.param.dst;
        // WiCom replies are matched by MAC, with the lamp's MAC upper-cased and compared
        // case-sensitively; others by sigmesh address.
        if (event.param.isWiCom) {
            if (!TextUtils.equals(mDeviceDto.getDeviceMac().toUpperCase(), mac)) {
                return;
            }
        } else {
            if (Integer.parseInt(mDeviceDto.getSigmeshAddress()) != src) {
                return;
            }
        }
        // Seconds left until the countdown fires, with trigger in epoch seconds: trigger 5090 with
        // the clock at 5000 s gives 90. Zero or less means no countdown is pending.
        int time = (int) (event.param.trigger - (System.currentTimeMillis() / 1000));
        if (time > 0 && checkTimerCountdownConflict(time)) {
            // Stops the request timeout while the user decides in the conflict dialog.
            mHandler.removeCallbacks(runnableTimeOut);
            showConflictDialog(time);
        } else {
            addTimer(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(SigmeshLightTimerEvent event) {
        ArrayList<SMVM_MLO_ALARM_PARAM.SMVM_MLO_ALARM> mSMVM_mlo_alarms = event.param.mSMVM_mlo_alarms;
        // An empty alarm list is ignored; only the first alarm is checked.
        if (mSMVM_mlo_alarms.isEmpty()) {
            return;
        }
        LogUtil.e("-SigmeshLightTimerEvent-" + mSMVM_mlo_alarms.get(0).toString());
        // The first alarm's id must equal the timer being set; other alarm replies leave the
        // screen open.
        if (mSMVM_mlo_alarms.get(0).id == mSetupTimerId) {
            dismissLoading();
            mHandler.removeCallbacks(runnableTimeOut);
            showToast(R.string.remote031);
            AppManager.getAppManager().finishActivity(TableLampLightAddTimerActivity.class);
        }
    }

}
