/*
 * Sends countdown set and delete commands from a Wi-Com panel to its bound devices and tracks
 * which devices acknowledge. setCountdown pushes one delay to every online, executing entry in the
 * activity's mCountdownInfoConfigList. setDeviceIsExecute toggles a single entry. The activity's
 * isSetSigleDevice flag and the setSigleConfig field record which kind of request is pending.
 * Panel events, handled on the main thread and filtered by panel MAC, feed setCountdownInfoState,
 * which marks entries confirmed and calls back into the activity once the pending work is done.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.bean.CountdownInfoConfig;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelCountdownActivity;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：Wi-Com智能面板倒计时fragment
 */
public class WiComPanelCountdownFragment extends BaseFragment {

    private SmartPanelCountdownActivity mActivity;
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Delay in seconds from the latest request, as computed by MeshUtil.getCountdownSecond from
     * hour and minute.
     */
    private int mDelay = 0;
    /**
     * Entry awaiting a single-device acknowledgement; it is null when none is pending or once that
     * entry is confirmed.
     */
    private CountdownInfoConfig setSigleConfig;

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        }
        Logger.d("--mDeviceInfo = " + mDeviceInfo);
        mActivity = (SmartPanelCountdownActivity) getActivity();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_panel_countdown;
    }

    /**
     * 设置倒计时时间
     */
    public void setCountdown(int hour, int minute) {
        if (mActivity == null) {
            return;
        }
        // With no entries there is nothing to send, so the request is reported as failed at once.
        if (ListUtil.isEmpty(mActivity.mCountdownInfoConfigList)) {
            mActivity.dismissLoading();
            showToast(R.string.common_mix_123);
            mActivity.setFailed();
            return;
        }
        mActivity.isSetSigleDevice = false;
        setSigleConfig = null;
        // Calling with null while isSetSigleDevice is false resets every entry's success flag, so
        // confirmations from an earlier run don't count toward this one.
        setCountdownInfoState(null);
        mDelay = MeshUtil.getCountdownSecond(hour, minute);

        boolean isExecute = false;
        int sendCount = 0;
        for (CountdownInfoConfig countdownInfoConfig : mActivity.mCountdownInfoConfigList) {
            if (!countdownInfoConfig.isExecute()) {
                continue;
            }
            // Records that at least one entry is enabled, even if offline, so that the two failure
            // messages below can be told apart.
            isExecute = true;
            //系统返回当前设备是否在线，true表示在线，false表示不在线
            boolean isSystemIsDeviceIsOnLine = countdownInfoConfig.isDeviceOnLine() || countdownInfoConfig.isGatewayOnLine();
            // An entry is reachable when either the device or its gateway is online; unreachable
            // entries are skipped and get no timeout.
            if (!isSystemIsDeviceIsOnLine) {
                continue;
            }
            sendCount++;
            PanelSwitchClient.getInstance().setCountDown(countdownInfoConfig.getMac(), mDeviceInfo.getDeviceMac(), mDelay);
            // One timeout handle is added per command; three online, executing entries give three
            // commands and three handles.
            mActivity.addTimeOutHandle();
        }
        // If no entry is enabled, the switch087 message is shown; if enabled entries existed but
        // were all offline, the generic error is shown instead.
        if (!isExecute) {
            mActivity.dismissLoading();
            showToast(R.string.switch087);
            return;
        }
        if (sendCount == 0) {
            mActivity.dismissLoading();
            showToast(R.string.common_mix_123);
        }
    }

    /**
     * 为单个设备设置或取消倒计时
     */
    public void setDeviceIsExecute(CountdownInfoConfig countdownInfoConfig, int hour, int minute) {
        if (mActivity == null) {
            return;
        }
        if (countdownInfoConfig == null) {
            mActivity.dismissLoading();
            showToast(R.string.common_mix_123);
            mActivity.setFailed();
            return;
        }
        //系统返回当前设备是否在线，true表示在线，false表示不在线
        boolean isSystemIsDeviceIsOnLine = countdownInfoConfig.isDeviceOnLine() || countdownInfoConfig.isGatewayOnLine();
        // An offline target fails immediately, before the single-device flag or the pending entry
        // is set.
        if (!isSystemIsDeviceIsOnLine) {
            showToast(R.string.common_mix_142);
            mActivity.setFailed();
            return;
        }
        mActivity.isSetSigleDevice = true;
        setSigleConfig = countdownInfoConfig;
        mDelay = MeshUtil.getCountdownSecond(hour, minute);
        // The entry's current state is toggled: an executing entry gets a delete, otherwise a set
        // with the new delay.
        if (countdownInfoConfig.isExecute()) {
            PanelSwitchClient.getInstance().delCountDown(countdownInfoConfig.getMac(), mDeviceInfo.getDeviceMac());
        } else {
            PanelSwitchClient.getInstance().setCountDown(countdownInfoConfig.getMac(), mDeviceInfo.getDeviceMac(), mDelay);
        }
        mActivity.addTimeOutHandle();
    }

    /**
     * 收到面板的应答
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent event) {
        if (!isFinishing() && event != null && mDeviceInfo != null && mActivity != null) {
            if (!event.rmtAddr.equalsIgnoreCase(mDeviceInfo.getDeviceMac())) {//如果不是该面板的消息直接忽略
                return;
            }
            if (StringUtil.isEmpty(event.devAddr)) {//没有设备地址则忽略
                return;
            }
            // Only events that carry a device address reach this call, so the empty-address reset
            // branch is reached only from setCountdown.
            setCountdownInfoState(event.devAddr);
        }
    }

    /**
     * 1.为单灯或分组设备设置倒计时后，查看该设置是否成功
     * 2.如果设置了面板的倒计时，则循环列表查看是否都设置成功。
     *
     * @param devAddr
     */
    public void setCountdownInfoState(String devAddr) {
        if (mActivity.isSetSigleDevice) {
            if (setSigleConfig == null) {
                return;
            }
            if (setSigleConfig.isGroup()) {
                // For a group, the reply address is lower-cased before the member MAC lookup; for
                // a single device, the MAC is compared ignoring case.
                if (setSigleConfig.getGroupDeviceMacs().contains(devAddr.toLowerCase())) {
                    // Clearing the pending entry makes later replies for the same request do
                    // nothing, so updateCountdownInfo runs once.
                    setSigleConfig = null;
                    mActivity.updateCountdownInfo();
                }
            } else {
                if (setSigleConfig.getMac().equalsIgnoreCase(devAddr)) {
                    setSigleConfig = null;
                    mActivity.updateCountdownInfo();
                }
            }
        } else {
            /**
             * 1.先判断devAddr是否为空字符串，如果为空则将状态设置回去。
             * 2.如果不为空，则设置成功
             */
            if (StringUtil.isEmpty(devAddr)) { //没有devAddr的情况下，要恢复本标识
                for (CountdownInfoConfig countdownInfoConfig : mActivity.mCountdownInfoConfigList) {
                    countdownInfoConfig.setSetSuccess(false);
                }
                return;
            }

            // isAll stays true only if every executing entry is confirmed after this reply;
            // entries already confirmed or not executing don't block it.
            boolean isAll = true;
            //循环列表，已设置成功或未执行的直接忽略
            for (CountdownInfoConfig countdownInfoConfig : mActivity.mCountdownInfoConfigList) {
                if (countdownInfoConfig.isSetSuccess()) {
                    continue;
                }
                if (!countdownInfoConfig.isExecute()) {
                    continue;
                }
                if (countdownInfoConfig.isGroup()) {
                    if (countdownInfoConfig.getGroupDeviceMacs().contains(devAddr.toLowerCase())) {
                        countdownInfoConfig.setSetSuccess(true);
                    }
                } else {
                    if (countdownInfoConfig.getMac().equalsIgnoreCase(devAddr)) {
                        countdownInfoConfig.setSetSuccess(true);
                    }
                }
                if (!countdownInfoConfig.isSetSuccess()) {
                    isAll = false;
                }
            }


            // For example, with A and B executing, A confirmed earlier and this reply matching B,
            // isAll is true, so the timeout subscription is cancelled before the activity's time
            // is updated.
            if (isAll) {
                LogUtil.e("---设置倒计时成功---");
                unSubscribe(mActivity.timeOutSubscription);
                mActivity.updateCountdownTime();
            }
        }
    }
}
